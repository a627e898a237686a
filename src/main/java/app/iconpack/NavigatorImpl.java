/*
 * A Navigator backed by the controller list, which can also drop controllers.
 */
package app.iconpack;

public final class NavigatorImpl extends ControllerList implements Navigator {
    public void removeController(BaseScopeController controller) {
        remove(controller);
    }
}
