package app.iconpack;

/**
 * Moves between the launcher's controllers; NavigatorImpl holds the registered ones.
 */
public interface Navigator {
}
