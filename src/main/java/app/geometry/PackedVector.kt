package app.geometry

/**
 * A 2-D vector packed into one Long: x in the high 32 bits and y in the low 32 bits, each as the
 * raw bits of a Float.
 */
@JvmInline
value class PackedVector(val packedValue: Long) {
    val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    val y: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    companion object {
        /**
         * The x of a packed value, without boxing it. Java callers see getX(long).
         */
        @JvmStatic
        @JvmName("getX")
        fun x(packed: Long): Float = PackedVector(packed).x

        @JvmStatic
        @JvmName("getY")
        fun y(packed: Long): Float = PackedVector(packed).y
    }
}

/**
 * Packs x and y into the Long that PackedVector holds.
 */
fun packVector(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
