package app.iconpack;

import java.util.ArrayList;

/**
 * The controllers registered with a navigator or an owner, in the order they joined.
 */
public class ControllerList extends ArrayList<BaseScopeController> {
    public void addController(BaseScopeController controller) {
        add(controller);
    }
}
