package app.iconpack;

/**
 * Makes the key of a target class.
 */
public final class Keys {
    private Keys() {
    }

    public static Key of(Class<?> type) {
        return new Key(type);
    }
}
