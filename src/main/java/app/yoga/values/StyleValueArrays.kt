package app.yoga.values

import app.yoga.layout.YogaValue
import nodes.YGStyle
import values.StyleValues

/** One style value for each constant of an edge, dimension or gutter enum. */
typealias ValueArray = YGStyle.Values

/** The value a style length takes when the style sets none. */
object DefaultValue {
    /** Auto, as Yoga sizes a node from its content when no dimension is given. */
    @JvmField
    val DEFAULT: YogaValue = StyleValues.AUTO
}
