package app.misc

import app.yoga.layout.BitfieldRef
import app.yoga.layout.NodeStyle
import com.calreren.yoga.internal.enums.YGAlign
import com.calreren.yoga.internal.enums.YGWrap

/** The Yoga node style accessors, selected by [index] (6 to 16). */
class NodeStyleFunctions(val index: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (index) {
        // Indices 6 and 12 both read YGAlign values but at different offsets in the node style.
        // Index 11 reads its field as YGWrap.
        6 -> BitfieldRef(arg as NodeStyle, NodeStyle.ALIGN_CONTENT_OFFSET, YGAlign.values())
        // The non-null cast fails when arg is null.
        7 -> (arg as NodeStyle).direction
        // The nullable cast followed by !! throws NullPointerException when arg is null.
        8 -> (arg as NodeStyle?)!!.margin
        9 -> (arg as NodeStyle?)!!.position
        10 -> (arg as NodeStyle?)!!.padding
        11 -> BitfieldRef(arg as NodeStyle, NodeStyle.FLEX_WRAP_OFFSET, YGWrap.values())
        12 -> BitfieldRef(arg as NodeStyle, NodeStyle.ALIGN_ITEMS_OFFSET, YGAlign.values())
        // This returns the same padding object as index 10.
        13 -> (arg as NodeStyle?)!!.padding
        // Indices 14, 15 and 16 return the same position object as index 9.
        14 -> (arg as NodeStyle?)!!.position
        15 -> (arg as NodeStyle?)!!.position
        16 -> (arg as NodeStyle?)!!.position
        else -> throw IllegalArgumentException("No node style function $index")
    }
}
