/*
 * Implements DrawingScope by drawing onto the canvas held in drawParams and reusing at most two
 * paint objects, one for the Fill style and one for stroke, each created lazily. Each draw call
 * first brings a paint into the required state through getPaintFor plus configurePaint,
 * applyFillPaint or applyStrokePaint. These helpers compare each current setting and write only
 * the ones that differ, then the paint goes to the matching canvas method. Because the paints are
 * shared, a paint returned for one call is reconfigured by the next.
 */
package drawing

import androidx.compose.ui.graphics.I_2
import androidx.compose.ui.graphics.L_2
import androidx.compose.ui.graphics.U_2
import androidx.compose.ui.graphics.i_2
import androidx.compose.ui.graphics.r_2
import androidx.compose.ui.graphics.w_2
import androidx.compose.ui.graphics.x_2
import androidx.compose.ui.unit.LayoutDirection
import app.geometry.Offset
import app.geometry.Size
import app.measure.SizeUtils
import com.calreren.android.TaggedHolder

class CanvasDrawScope :
    DrawingScope {
    /**
     * Starts with DefaultDensity, left-to-right direction, an EmptyCanvas and zero size, and every
     * draw method sends its output to drawParams.canvas.
     */
    private val drawParams: DrawParams = DrawParams().apply {
        density = DefaultDensity
        layoutDirection = LayoutDirection.Ltr
        canvas = EmptyCanvas()
        size = 0L
    }
    /**
     * size and center are both derived from this holder's durationMillis.
     */
    override val drawContext: TaggedHolder = TaggedHolder(this)
    /**
     * Created on first use by getPaintFor or applyStrokePaint and reused for every later call.
     */
    private var fillPaint: i_2? = null
    private var strokePaint: i_2? = null

    /**
     * The size of the current drawing environment (in pixels).
     */
    override val size: Long
        get() = drawContext.durationMillis

    /**
     * The offset (in pixels) that represents the center of the current drawing
     * environment.
     */
    override val center: Long
        get() = SizeUtils.center(drawContext.durationMillis)

    override val density: Float
        get() = drawParams.density.density

    override val fontScale: Float
        get() = drawParams.density.fontScale

    override val layoutDirection: LayoutDirection
        get() = drawParams.layoutDirection

    override fun drawRect(color: Long, topLeft: Long, size: Long, alpha: Float, style: DrawStyle, blendMode: Int) {
        // The right and bottom edges are topLeft plus size, so a topLeft of (10,20) and a size of
        // 30x40 pass 10, 20, 40, 60.
        drawParams.canvas.n(
            Offset.getX(topLeft),
            Offset.getY(topLeft),
            (Offset.getX(topLeft) + Size.getWidth(size)),
            (Offset.getY(topLeft) + Size.getHeight(size)),
            applyFillPaint(color, style, alpha, blendMode),
        )
    }

    override fun drawCircle(color: Long, center: Long, radius: Float) {
        // Circles always use the Fill paint with full alpha and blend mode 3, whatever the
        // previous call set.
        drawParams.canvas.s(radius, center, applyFillPaint(color, Fill, 1.0f, 3))
    }

    override fun drawImage(
        image: L_2,
        srcOffset: Long,
        srcSize: Long,
        dstSize: Long,
        alpha: Float,
        colorFilter: x_2?,
        filterQuality: Int,
    ) {
        // With a null brush, configurePaint resets the color and applies the given alpha, filter
        // and quality.
        val f = configurePaint(null, Fill, alpha, colorFilter, 3, filterQuality)
        drawParams.canvas.f(image, srcOffset, srcSize, 0L, dstSize, f)
    }

    override fun drawPath(path: U_2, color: Long, alpha: Float, style: DrawStyle) {
        drawParams.canvas.d(path, applyFillPaint(color, style, alpha, 3))
    }

    override fun drawLine(
        color: Long,
        start: Long,
        strokeWidth: Float,
        end: Long,
    ) {
        drawParams.canvas.l(
            start,
            end,
            applyStrokePaint(color, strokeWidth),
        )
    }

    override fun drawArc(color: Long, startAngle: Float, sweepAngle: Float, topLeft: Long, size: Long, alpha: Float, style: Stroke) {
        // Bounds are computed as in drawRect, and the Stroke style routes this through the shared
        // stroke paint.
        drawParams.canvas.i(
            Offset.getX(topLeft),
            Offset.getY(topLeft),
            Offset.getX(topLeft) + Size.getWidth(size),
            Offset.getY(topLeft) + Size.getHeight(size),
            startAngle,
            sweepAngle,
            applyFillPaint(color, style, alpha, 3),
        )
    }

    fun drawImageInBounds(image: L_2, colorFilter: x_2?) {
        // Fixes alpha at 1, blend mode at 3 and filter quality at 1.
        val f = configurePaint(null, Fill, 1.0f, colorFilter, 3, 1)
        drawParams.canvas.q(image, f)
    }

    override fun drawPathWithBrush(path: U_2, brush: r_2?, alpha: Float, style: DrawStyle, blendMode: Int) {
        // A null brush makes configurePaint fall back to its default color, and the color filter
        // is always cleared.
        drawParams.canvas.d(path, configurePaint(brush, style, alpha, null, blendMode, 1))
    }

    override fun drawPoints(points: ArrayList<Offset>, color: Long, strokeWidth: Float) {
        drawParams.canvas.m(points, applyStrokePaint(color, strokeWidth))
    }

    /**
     * Fill is matched by equality and Stroke by type, and any other DrawStyle throws
     * NoWhenBranchMatchedException.
     */
    private fun getPaintFor(style: DrawStyle): i_2 {
        return if (style == Fill) {
            var paint = fillPaint
            if (paint == null) {
                paint = I_2.i().also {
                    it.o(0)
                }
                fillPaint = paint
            }
            paint
        } else if (style is Stroke) {
            var paint = strokePaint
            if (paint == null) {
                paint = I_2.i().also {
                    it.o(1)
                }
                strokePaint = paint
            }
            val nativePaint = paint.a
            val width = style.width
            // Every stroke setting is compared exactly and written only when it differs, so
            // repeated strokes with the same style leave the paint untouched.
            if (nativePaint.getStrokeWidth() != width) {
                paint.n(width)
            }
            val cap = style.cap
            if (paint.b() != cap) {
                paint.l(cap)
            }
            val miter = style.miter
            if (nativePaint.getStrokeMiter() != miter) {
                paint.a.setStrokeMiter(miter)
            }
            val join = style.join
            if (paint.c() != join) {
                paint.m(join)
            }
            // Always clears e, whatever the Stroke carries.
            if (paint.e != null) {
                paint.j(null)
            }
            paint
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Helper method to configure the Paint that is used to draw the [DrawStyle] object
     */
    private fun configurePaint(
        brush: r_2?,
        style: DrawStyle,
        alpha: Float,
        colorFilter: x_2?,
        blendMode: Int,
        filterQuality: Int,
    ): i_2 {
        val p = getPaintFor(style)

        // With a brush, the brush receives the alpha, the drawing size and the paint. Without one,
        // c is cleared, the color is forced to w_2.b and the alpha is applied separately.
        if (brush != null) {
            brush.a(alpha, drawContext.durationMillis, p)
        } else {
            if (p.c != null) {
                p.k(null)
            }
            val targetPaintColor = w_2.b
            val paintColor = I_2.c(p.a.getColor())
            if (!w_2.c(paintColor, targetPaintColor)) {
                p.g(targetPaintColor)
            }
            if (p.a() != alpha) {
                p.d(alpha)
            }
        }

        if (p.d != colorFilter) {
            p.h(colorFilter)
        }

        if (p.b != blendMode) {
            p.f(blendMode)
        }

        // Maps the paint's filter-bitmap flag to 1 or 0 for comparison, so a request of 1 while
        // the flag is off calls i(1).
        val nativeFilterQuality = if (p.a.isFilterBitmap()) 1 else 0
        if (nativeFilterQuality != filterQuality) {
            p.i(filterQuality)
        }
        return p
    }

    private fun applyFillPaint(
        color: Long,
        style: DrawStyle,
        alpha: Float,
        blendMode: Int
    ): i_2 {
        val p = getPaintFor(style)

        // Alpha folds into the color instead of being set separately. If w_2.d(color) is 0.8 and
        // alpha is 0.5, the second argument is 0.4, while an alpha of exactly 1 uses the color
        // unchanged.
        val targetPaintColor = if (alpha == 1.0f) {
            color
        } else {
            w_2.b(color, w_2.d(color) * alpha)
        }

        val paintColor = I_2.c(p.a.getColor())
        if (!w_2.c(paintColor, targetPaintColor)) {
            p.g(targetPaintColor)
        }
        // Clears c, and d, which configurePaint sets from a color filter, because both may be left
        // over on the same shared paint.
        if (p.c != null) {
            p.k(null)
        }
        if (p.d != null) {
            p.h(null)
        }
        if (p.b != blendMode) {
            p.f(blendMode)
        }

        // The filter-bitmap flag is forced on whenever it is off.
        if (!p.a.isFilterBitmap()) {
            p.i(1)
        }
        return p
    }

    private fun applyStrokePaint(
        color: Long,
        strokeWidth: Float
    ): i_2 {
        // Bypasses getPaintFor but creates the stroke slot the same way, so both paths share one
        // object.
        var targetStyle = strokePaint
        if (targetStyle == null) {
            targetStyle = I_2.i()
            targetStyle.o(1)
            strokePaint = targetStyle
        }
        val targetPaintColor = color
        if (!w_2.c(I_2.c(targetStyle.a.getColor()), targetPaintColor)) {
            targetStyle.g(targetPaintColor)
        }
        if (targetStyle.c != null) {
            targetStyle.k(null)
        }
        if (targetStyle.d != null) {
            targetStyle.h(null)
        }
        if (targetStyle.b != 3) {
            targetStyle.f(3)
        }
        if (targetStyle.a.getStrokeWidth() != strokeWidth) {
            targetStyle.n(strokeWidth)
        }
        // Overwrites miter, l and m with fixed values, so a later Stroke-style call relies on
        // getPaintFor's comparisons to restore its own settings.
        if (targetStyle.a.getStrokeMiter() != 4f) {
            targetStyle.a.setStrokeMiter(4f)
        }
        if (targetStyle.b() != 1) {
            targetStyle.l(1)
        }
        if (targetStyle.c() != 0) {
            targetStyle.m(0)
        }
        if (targetStyle.e != null) {
            targetStyle.j(null)
        }
        if (!targetStyle.a.isFilterBitmap()) {
            targetStyle.i(1)
        }
        return targetStyle
    }

    /**
     * Converts the given number of pixels to density-independent pixels
     * by dividing the value by the current density.
     */
    override fun toDp(px: Int): Float {
        // For example, 300 px at a density of 2 gives 150.
        return px / density
    }

    /**
     * Converts the given number of pixels to density-independent pixels
     * by dividing the value by the current density.
     */
    override fun toDp(px: Float): Float {
        return px / density
    }
}
