/*
 * Cache key matching theme and resource id by data-class equality.
 */
package cache

import android.content.res.Resources

internal data class ThemeCacheKey(
    val theme: Resources.Theme,
    val resourceId: Int,
) {
    override fun toString(): String = "Key(theme=$theme, id=$resourceId)"
}
