package app.iconpack;

import java.util.Objects;

public final class ScopeUtils {
    private ScopeUtils() {
    }

    /**
     * Null-safe equality.
     */
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
