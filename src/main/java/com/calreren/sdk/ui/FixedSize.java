/*
 * Size spec carrying one explicit float, with equality and hash based on that value and text such
 * as Fixed(value=12.0).
 */
package com.calreren.sdk.ui;

public final class FixedSize extends SizeSpec {
    public final float value;

    /**
     * Hashes the float's bit pattern, so values that are equal under equals also hash alike.
     */
    @Override
    public final int hashCode()
    {
        return Float.floatToIntBits(value);
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Fixed(value=");
        float logic = value;
        sb.append(logic);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, unlike ==.
     */
    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
            return true;
        boolean zero = other instanceof FixedSize;
        if (!zero)
            return false;
        FixedSize fixedSize = (FixedSize) other;

        float one = value;
        float two = fixedSize.value;
        zero = Float.compare(one, two) == 0;
        return zero;
    }
    public FixedSize(float value)
    {
        super();
        this.value = value;
    }
}
