/*
 * Holds the density, layout direction, canvas and packed size used for drawing, and compares
 * instances by all four. Because density, layoutDirection and canvas are lateinit, equals,
 * hashCode and toString throw UninitializedPropertyAccessException until each one is assigned.
 */
package drawing

import androidx.compose.ui.graphics.t_2
import androidx.compose.ui.unit.LayoutDirection
import app.geometry.Size
import app.unit.Density

class DrawParams {
    lateinit var density: Density
    lateinit var layoutDirection: LayoutDirection
    lateinit var canvas: t_2
    var size: Long = 0L

    override fun equals(o: Any?): Boolean {
        return if (this === o) {
            true
        } else if (o !is DrawParams) {
            false
        } else if (density != o.density || layoutDirection != o.layoutDirection || canvas != o.canvas
            || !Size.areEqual(this.size, o.size)
        ) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        // The hash combines the four fields with the multiplier 31 in the same order that equals
        // checks them.
        var result = density.hashCode()
        result = result * 31 + layoutDirection.hashCode()
        result = result * 31 + canvas.hashCode()
        return result * 31 + this.size.hashCode()
    }

    override fun toString(): String {
        return "DrawParams(density=" + density + ", layoutDirection=" + layoutDirection + ", canvas=" +
            canvas + ", size=" + Size.toString(this.size) + ")"
    }
}
