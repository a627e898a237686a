package app.iconpack;

/**
 * The text a sheet tile shows; tiles sort by it.
 */
public final class Title implements Comparable<Title> {
    public final String text;

    public Title(String text) {
        this.text = text;
    }

    @Override
    public int compareTo(Title other) {
        return text.compareTo(other.text);
    }
}
