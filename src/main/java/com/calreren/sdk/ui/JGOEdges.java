/*
 * Four float insets (left, top, right, bottom) with equality by value, a combined hash and a
 * readable text form; PaddingSpec.getInsets returns this type. Fields are final and set only by
 * the constructor.
 */
package com.calreren.sdk.ui;

public final class JGOEdges {
    public static final JGOBoxUtilsKt  Companion = new JGOBoxUtilsKt();
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    /**
     * Folds the four bit patterns as ((left*31 + top)*31 + right)*31 + bottom, with int overflow
     * wrapping. For example, all zeros give 0, and edges (0, 0, 0, 1) hash to the bit pattern of
     * 1.0f alone, since every earlier term is 0.
     */
    @Override
    public final int hashCode()
    {
        int result;
        float logic = left;
        result = Float.floatToIntBits(logic);
        result *= 31;
        logic = top;
        int number = Float.floatToIntBits(logic);
        result = (result + number) * 31;
        logic = right;
        number = Float.floatToIntBits(logic);
        result = (result + number) * 31;
        logic = bottom;
        number = Float.floatToIntBits(logic);
        result += number;

        return result;
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("JGOEdges(left=");

        float value = left;
        sb.append(value);
        sb.append(", top=");

        value = top;
        sb.append(value);
        sb.append(", right=");

        value = right;
        sb.append(value);
        sb.append(", bottom=");

        value = bottom;
        sb.append(value);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Compares fields in order with Float.compare and returns false at the first mismatch. NaN
     * therefore equals NaN and 0.0 differs from -0.0, which keeps equals consistent with the
     * bit-based hashCode.
     */
    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
            return true;
        boolean zero = other instanceof JGOEdges;
        if (!zero)
            return false;
        JGOEdges jGOEdges = (JGOEdges) other;

        float value = left;
        float value2 = jGOEdges.left;
        int zero2 = Float.compare(value, value2);
        if (zero2 != 0)
            return false;
        value = top;
        value2 = jGOEdges.top;
        zero2 = Float.compare(value, value2);
        if (zero2 != 0)
            return false;
        value = right;
        value2 = jGOEdges.right;
        zero2 = Float.compare(value, value2);
        if (zero2 != 0)
            return false;
        value = bottom;
        value2 = jGOEdges.bottom;
        zero2 = Float.compare(value, value2);
        if (zero2 != 0)
            return false;

        return true;
    }
    /**
     * Accepts any floats, including negative and NaN values; nothing is checked.
     */
    public JGOEdges(float left, float top, float right, float bottom)
    {
        super();

        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
