/*
 * Adapts an Android Drawable into a Compose Painter and ties the drawable's lifecycle to
 * composition through RememberObserver. The intrinsic size is kept in observable state i, and
 * onDraw reads the counter g. The b_2 callback, attached in onRemembered, bumps g and refreshes i
 * whenever the drawable invalidates, so Compose redraws and remeasures. onForgotten and
 * onAbandoned undo onRemembered by stopping any animation, hiding the drawable and detaching the
 * callback.
 */
package com.google.accompanist.drawablepainter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.withSave
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

public class DrawablePainter(public val drawable: Drawable) : Painter(), RememberObserver {
    /**
     * Its value is never used: onDraw only reads it, so that each increment from the callback
     * schedules a redraw.
     */
    val g = mutableStateOf(0)

    /**
     * Android reports a negative intrinsic dimension when a drawable has no natural size, and that
     * case maps to Size.Unspecified.
     */
    val i = mutableStateOf(
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        }
    )
    /**
     * Lazy, so one callback instance is created on first attach and reused across later
     * onRemembered calls.
     */
    private val callback by lazy { b_2(this) }

    override val intrinsicSize: Size get() = i.value

    /**
     * Gives the drawable usable bounds before the first draw; onDraw overwrites them with the
     * canvas size.
     */
    init {
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    protected override fun applyAlpha(alpha: Float): Boolean {
        // Maps Compose alpha 0..1 to 0..255, for example 0.5 gives 127.5, which rounds to 128.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    protected override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    protected override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Drawable.setLayoutDirection exists only from API 23; returning false tells Painter the
        // direction was not applied.
        if (Build.VERSION.SDK_INT >= 23) {
            drawable.setLayoutDirection(
                when (layoutDirection) {
                    LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
                    LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
                }
            )
            return true
        } else {
            return false
        }
    }

    protected override fun DrawScope.onDraw() = drawIntoCanvas { canvas ->
        // Reading the counter makes this draw observe invalidations from the drawable
        g.value
        // Bounds follow the draw size on every frame, so the drawable stretches to fill; 100.6 x
        // 50.4 becomes 101 x 50.
        drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
        canvas.withSave {
            drawable.draw(canvas.nativeCanvas)
        }
    }

    /**
     * Abandoned means onRemembered never ran, and the same cleanup is still applied.
     */
    override fun onAbandoned() {
        onForgotten()
    }

    override fun onForgotten() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    /**
     * The callback is attached before setVisible and start, so invalidations those calls trigger
     * already reach the painter.
     */
    override fun onRemembered() {
        drawable.callback = callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }
}
