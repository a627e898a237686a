package app.iconpack;

/**
 * An entry of a dialog or details sheet: sorted among its siblings, matched by key, and shown
 * through its layout.
 */
public interface SheetItem extends Comparable {
    boolean sameKeyAs(Object obj);

    boolean isContentSame(Object obj);

    int getLayoutRes();
}
