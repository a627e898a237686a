package app.iconpack;

/**
 * The state shown for the component: the published value, the value a scrollable parent starts
 * from, and the controller that last published its items.
 */
public final class ViewModelState {
    public final MutableValue valueHolder = new MutableValue();
    public final Object initialValue;
    public boolean initialized;
    public BaseScopeController owner;

    public ViewModelState(Object initialValue) {
        this.initialValue = initialValue;
    }

    /**
     * Brings the state up to date before a controller syncs; the plain state holds nothing that
     * goes stale.
     */
    public void refresh() {
    }
}
