package app.yoga.layout

/**
 * The number of bits that hold any ordinal of [values]: the width of an enum-valued field in the
 * style flags, whose offsets add these widths up. Two constants need 1 bit, three or four need 2.
 */
fun enumBitWidth(values: Array<out Enum<*>>): Int =
    if (values.size <= 1) 0 else 32 - Integer.numberOfLeadingZeros(values.size - 1)
