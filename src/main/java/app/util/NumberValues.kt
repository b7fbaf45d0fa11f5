package app.util

/**
 * Reduces every integer type to Long and Float to Double, so addValues only sees those two number
 * types. A ULong above Long.MAX_VALUE wraps to a negative Long.
 */
fun Any.unwrapUnsigned(): Any = when (this) {
    is Byte -> this.toLong()
    is UByte -> this.toLong()
    is Short -> this.toLong()
    is UShort -> this.toLong()
    is Int -> this.toLong()
    is UInt -> this.toLong()
    is ULong -> this.toLong()
    is Float -> this.toDouble()
    else -> this
}
