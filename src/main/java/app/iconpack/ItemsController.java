package app.iconpack;

/**
 * A controller that publishes its items to the view model while it is the component's parent.
 */
public final class ItemsController extends BaseScopeController {
    public ItemsController(ComponentBuilder builder, ControllerKey key, int[] ids, int defaultsMask) {
        super(builder, key, ids, defaultsMask);
    }
}
