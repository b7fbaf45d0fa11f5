package hashing

/** Steps of the multiply-and-add hash chain. */
object HashMath {
    /** Multiplies [value] by [factor] before the next part is added, with Int wraparound. */
    fun preHash(value: Int, factor: Int): Int = value * factor
}
