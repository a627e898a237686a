package app.iconpack;

/**
 * A handle on a controller; the base controller gives none.
 */
public interface ControllerHandle {
}
