/*
 * Cache key on an image vector and flags, with data-class equality over both.
 */
package cache

import androidx.compose.ui.graphics.vector.ImageVector

internal data class ImageVectorCacheKey(
    val imageVector: ImageVector,
    val configFlags: Int,
) {
    override fun toString(): String =
        "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
}
