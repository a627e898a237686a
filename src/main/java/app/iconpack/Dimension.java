package app.iconpack;

/**
 * A size on screen; PixelSize gives it in pixels.
 */
public abstract class Dimension {
}
