/*
 * Billing periods: monthly, yearly, or a one-time lifetime purchase.
 */
package app.iconpack;

public enum BillingPeriod {
    MONTHLY,
    YEARLY,
    LIFETIME
}
