package app.iconpack;

/**
 * Told of the window's insets; a controller's owner is one.
 */
public interface InsetsListener {
}
