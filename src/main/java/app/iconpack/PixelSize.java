/*
 * Wraps a strictly positive pixel count as a Dimension value, and that single integer drives
 * equality, hashing and the string form.
 */
package app.iconpack;

public final class PixelSize extends Dimension {
    public final int px;

    public PixelSize(int px) {
        // Zero and negative counts are refused, so every instance holds a px of at least 1.
        if (px <= 0) {
            throw new IllegalArgumentException("px must be > 0.");
        }
        this.px = px;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PixelSize) {
            if (this.px == ((PixelSize) obj).px) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Returning px itself keeps hashing consistent with equals: two sizes of 48 both hash to
        // 48.
        return this.px;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.px);
    }
}
