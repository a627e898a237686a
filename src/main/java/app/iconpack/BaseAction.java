package app.iconpack;

/**
 * An action object; arity is the number of arguments it takes.
 */
public abstract class BaseAction {
    public final int arity;

    public BaseAction(int arity) {
        this.arity = arity;
    }
}
