package app.iconpack;

/**
 * Hands the launcher's events to its controllers.
 */
public final class EventDispatcher {
}
