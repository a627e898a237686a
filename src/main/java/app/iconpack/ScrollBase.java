package app.iconpack;

/**
 * Base of the controllers: the view ids they scroll and their flag, as the subclass hands them on.
 */
public abstract class ScrollBase {
    public final int[] ids;
    public final boolean flag;

    protected ScrollBase(int[] ids, boolean flag) {
        this.ids = ids;
        this.flag = flag;
    }
}
