/*
 * Relays a drawable's callbacks to its DrawablePainter. An invalidation increments the painter's
 * redraw counter and republishes the intrinsic size, so size changes trigger remeasurement.
 * Scheduled and cancelled frame runnables go to the Handler obtained from the lazy value in d_2.a.
 */
package com.google.accompanist.drawablepainter

import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.compose.ui.geometry.Size

internal class b_2(
    private val a_3: DrawablePainter,
) : Drawable.Callback {
    override fun invalidateDrawable(d: Drawable) {
        a_3.g.value++
        val drawable = a_3.drawable
        a_3.i.value = if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        }
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, whenMillis: Long) {
        ((d_2.a as Lazy<*>).value as Handler).postAtTime(what, whenMillis)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        ((d_2.a as Lazy<*>).value as Handler).removeCallbacks(what)
    }
}
