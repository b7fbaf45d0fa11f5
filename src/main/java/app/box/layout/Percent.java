/*
 * Percentage keyword that renders as CSS text, converts to a fraction and compares by exact float
 * value. HUNDRED is the shared 100% instance.
 */
package app.box.layout;

public final class Percent extends CssKeyword {
    public final float value;

    public Percent(float value) { this.value = value; }

    public String cssValue() {
        // Float formatting gives "50.0%" for a value of 50, and fraction() gives 0.5 for it.
        return value + "%";
    }

    /** The value as a fraction (value / 100) */
    public float fraction() {
        return value / 100.0f;
    }

    public static final Percent HUNDRED = new Percent(100.0f);

    public static final PercentCompanion Companion = new PercentCompanion();

    public String toString() {
        return "Percent(value=" + value + ')';
    }

    public int hashCode() {
        int result = Float.floatToIntBits(value);
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Percent)) return false;

        Percent that = (Percent) other;
        // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches the
        // bit-based hashCode.
        if (!(Float.compare(value, that.value) == 0)) return false;
        return true;
    }
}
