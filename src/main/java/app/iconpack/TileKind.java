package app.iconpack;

/**
 * The four kinds of sheet tile, in the order of their layouts.
 */
public enum TileKind {
    SWITCH,
    NO_SELECTION_INDICATOR,
    DIVIDER,
    SECONDARY;

    /**
     * The ordinal of the kind a tile was built with, or -1 for a value that names no kind.
     */
    public static int ordinal(int kind) {
        return kind >= 0 && kind < values().length ? values()[kind].ordinal() : -1;
    }
}
