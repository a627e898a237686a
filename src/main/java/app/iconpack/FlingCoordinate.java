package app.iconpack;

/**
 * One coordinate that FlingTouchListener keeps from a touch's start to its moves.
 */
public final class FlingCoordinate {
    public float value;
}
