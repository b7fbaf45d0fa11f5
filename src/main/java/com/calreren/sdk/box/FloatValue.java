/*
 * LengthValue holding one float, compared and hashed by that float's value.
 */
package com.calreren.sdk.box;

public final class FloatValue implements LengthValue {
    public final float value;

    @Override
    public final int hashCode() {
        // Uses the float's bit pattern, matching the Float.compare test in equals, so NaN values
        // hash alike and compare equal.
        return Float.floatToIntBits(this.value);
    }

    @Override
    public final String toString() {
        return new StringBuilder("FloatValue(value=").append(this.value).append(')').toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof FloatValue) && Float.compare(this.value, ((FloatValue) obj).value) == 0;
        }
        return true;
    }

    public FloatValue(float f2) {
        this.value = f2;
    }
}
