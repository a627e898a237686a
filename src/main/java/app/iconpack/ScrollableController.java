package app.iconpack;

/**
 * A controller that, as the component's parent, starts the view model from its initial value.
 */
public final class ScrollableController extends BaseScopeController {
    public ScrollableController(ComponentBuilder builder, ControllerKey key, int[] ids, int defaultsMask) {
        super(builder, key, ids, defaultsMask);
    }
}
