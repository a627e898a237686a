package app.iconpack;

import kotlin.jvm.functions.Function0;

/**
 * What a binding is made from: its key, the action that makes its target, and its kind.
 */
public record BindingDefinition(Key key, Function0<?> action, int kind) {
}
