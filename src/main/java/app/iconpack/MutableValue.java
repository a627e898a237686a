package app.iconpack;

/**
 * A value that can be read and replaced.
 */
public final class MutableValue {
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
