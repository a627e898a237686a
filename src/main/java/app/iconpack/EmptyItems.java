package app.iconpack;

import java.util.Collections;
import java.util.List;

/**
 * The one empty list that controllers start with.
 */
public final class EmptyItems {
    public static final List INSTANCE = Collections.emptyList();

    private EmptyItems() {
    }
}
