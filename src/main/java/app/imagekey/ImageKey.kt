package app.imagekey

import coil3.m_2
import coil3.compose.d_2

class ImageKey(
    val key: Any,
    val keyer: d_2,
    val options: m_2
) {
    /**
     * Key equality and hashing go through keyer.a and keyer.b, which must agree for equal keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageKey) return false
        return keyer == other.keyer && keyer.a(key, other.key) && options == other.options
    }

    override fun hashCode(): Int {
        var result = keyer.hashCode()
        result = 31 * result + keyer.b(key)
        result = 31 * result + options.hashCode()
        return result
    }
}
