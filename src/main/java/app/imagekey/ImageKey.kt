package app.imagekey

import coil3.ImageLoader
import coil3.compose.AsyncImageModelEqualityDelegate

class ImageKey(
    val key: Any,
    val keyer: AsyncImageModelEqualityDelegate,
    val options: ImageLoader
) {
    /**
     * Key equality and hashing go through keyer.equals and keyer.hashCode, which must agree for equal keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageKey) return false
        return keyer == other.keyer && keyer.equals(key, other.key) && options == other.options
    }

    override fun hashCode(): Int {
        var result = keyer.hashCode()
        result = 31 * result + keyer.hashCode(key)
        result = 31 * result + options.hashCode()
        return result
    }
}
