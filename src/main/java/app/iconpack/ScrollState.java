package app.iconpack;

/**
 * The scroll position that comes with changed data.
 */
public interface ScrollState {
}
