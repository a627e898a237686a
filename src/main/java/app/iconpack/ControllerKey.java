package app.iconpack;

/**
 * Identifies a controller: controllers with the same key object are equal.
 */
public final class ControllerKey {
}
