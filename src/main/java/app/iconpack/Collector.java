package app.iconpack;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's bindings, in the order they were added. It takes adds while open, until closed.
 */
public class Collector {
    public final List<Binding> bindings = new ArrayList<>();
    private boolean open = true;

    public boolean isOpen() {
        return open;
    }

    public void add(Binding binding) {
        bindings.add(binding);
    }

    public void close() {
        open = false;
    }
}
