package app.iconpack;

/**
 * What a binding is found by: the class of its target. Keys of the same class are equal.
 */
public record Key(Class<?> type) {
}
