// Stand-in for the Yoga flex layout engine: the style of one node, as the flexbox rules read it.
// Lengths are YogaValues (point, percent, auto or undefined); edges, dimensions and gutters are
// indexed by their enum.
package nodes

import app.yoga.layout.YogaValue
import com.calreren.yoga.internal.enums.YGAlign
import com.calreren.yoga.internal.enums.YGDirection
import com.calreren.yoga.internal.enums.YGFlexDirection
import com.calreren.yoga.internal.enums.YGJustify
import com.calreren.yoga.internal.enums.YGPositionType
import com.calreren.yoga.internal.enums.YGWrap
import values.StyleValues

class YGStyle {
    private var direction = YGDirection.YGDirectionInherit
    var flexDirection = YGFlexDirection.YGFlexDirectionColumn
    var justifyContent = YGJustify.YGJustifyFlexStart
    var alignContent = YGAlign.YGAlignFlexStart
    var alignItems = YGAlign.YGAlignStretch
    var alignSelf = YGAlign.YGAlignAuto
    var positionType = YGPositionType.YGPositionTypeRelative
    var flexWrap = YGWrap.YGWrapNoWrap
    /** NaN is unset: no growing and no shrinking. */
    var flexGrow = Float.NaN
    var flexShrink = Float.NaN
    var flexBasis: YogaValue = StyleValues.AUTO
    val margin = Values(4)
    val position = Values(4)
    val padding = Values(4)
    val border = Values(4)
    val gap = Values(2)
    val dimensions = Values(2, StyleValues.AUTO)
    val minDimensions = Values(2)
    val maxDimensions = Values(2)

    fun direction(): YGDirection = direction

    fun setDirection(value: YGDirection) {
        direction = value
    }

    /** One value for each constant of an edge, dimension or gutter enum, read and written by that constant. */
    class Values(size: Int, initial: YogaValue = StyleValues.UNDEFINED) {
        private val values = Array(size) { initial }

        fun valueFor(key: Enum<*>): YogaValue = values[key.ordinal]

        operator fun get(key: Enum<*>): YogaValue = values[key.ordinal]

        operator fun set(key: Enum<*>, value: YogaValue) {
            values[key.ordinal] = value
        }
    }
}
