package app.iconpack;

import kotlin.jvm.functions.Function0;

/**
 * An action bound to the key of the target it makes.
 */
public record Binding(Key key, Function0<?> action) {
}
