package app.iconpack;

import java.util.List;
import java.util.Objects;

/**
 * The component that the controllers share: it knows its current parent controller and starts
 * the child controllers it is given.
 */
public final class ComponentHolder {
    public BaseScopeController parentController;

    public boolean hasParent() {
        return parentController != null;
    }

    public boolean isAttachedTo(BaseScopeController controller) {
        return Objects.equals(parentController, controller);
    }

    /**
     * With launch set, each child controller is launched in turn.
     */
    public void start(List children, boolean launch) {
        if (launch) {
            for (Object child : children) {
                ((BaseScopeController) child).launch();
            }
        }
    }
}
