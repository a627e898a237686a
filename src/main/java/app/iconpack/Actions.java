package app.iconpack;

/**
 * Makes bindings from their definitions; adding one to the collector is left to the caller.
 */
public final class Actions {
    private Actions() {
    }

    public static Binding create(BindingDefinition definition, Collector collector) {
        return new Binding(definition.key(), definition.action());
    }
}
