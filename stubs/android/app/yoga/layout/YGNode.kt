// Stand-in for the Yoga flex layout engine: one node of the layout tree, with its style, its
// children, an optional measure function (leaf nodes only) and the result of the last layout.
package app.yoga.layout

import com.calreren.yoga.YogaMeasureFunction
import com.calreren.yoga.internal.YogaInternal
import com.calreren.yoga.internal.enums.YGDimension
import com.calreren.yoga.internal.enums.YGDirection
import com.calreren.yoga.internal.enums.YGEdge
import com.calreren.yoga.internal.enums.YGFlexDirection
import layoutconfig.Config
import nodes.YGStyle

class YGNode(@JvmField var config: Config? = null) {
    var owner: YGNode? = null
    val children: MutableList<YGNode> = ArrayList()
    val style = YGStyle()
    val measureHolder = MeasureHolder()
    /** Null until the node's first layout. */
    var layout: YGLayout? = null
    var isDirty = true
        private set
    /** The style width and height as the last resolveDimension() found them, indexed by YGDimension.value. */
    val resolvedDimensions = arrayOfNulls<YogaValue>(2)

    /** A node whose measure function is set measures itself instead of laying out children. */
    class MeasureHolder {
        var value: YogaMeasureFunction? = null
    }

    /** Marks this node and every owner above it for layout: their cached sizes no longer hold. */
    fun markDirtyAndPropagate() {
        var node: YGNode? = this
        while (node != null) {
            node.isDirty = true
            node = node.owner
        }
    }

    internal fun markClean() {
        isDirty = false
    }

    /** Takes the style's width and height as the sizes the next layout starts from. */
    fun resolveDimension() {
        for (dimension in YGDimension.values()) {
            resolvedDimensions[dimension.value] = style.dimensions[dimension]
        }
    }

    /** Sizes measured during the current pass, by the space and modes they were asked for. */
    internal val cache = HashMap<List<Any>, FloatArray>()
    internal var cacheGeneration = -1

    /** The margins on both edges of [axis]; percentages are of [widthSize], as in CSS. */
    fun getMarginForAxis(axis: YGFlexDirection, widthSize: Float): Float =
        if (axis.isRow) margin(YGEdge.YGEdgeLeft, widthSize) + margin(YGEdge.YGEdgeRight, widthSize)
        else margin(YGEdge.YGEdgeTop, widthSize) + margin(YGEdge.YGEdgeBottom, widthSize)

    internal fun margin(edge: YGEdge, widthSize: Float): Float =
        YogaInternal.resolveValue(style.margin[edge], widthSize).let { if (it.isNaN()) 0f else it }

    /**
     * Places a root node: its margins plus its relative offsets. [mainSize] and [crossSize] are the
     * space the node was laid out in, [ownerWidth] the width percentages are of.
     */
    fun setPosition(direction: YGDirection, mainSize: Float, crossSize: Float, ownerWidth: Float) {
        val layout = layout ?: return
        layout.setDirection(direction)
        layout.position[YGEdge.YGEdgeLeft.value] = margin(YGEdge.YGEdgeLeft, ownerWidth) +
            YogaInternal.relativeOffset(this, true, mainSize)
        layout.position[YGEdge.YGEdgeTop.value] = margin(YGEdge.YGEdgeTop, ownerWidth) +
            YogaInternal.relativeOffset(this, false, crossSize)
    }
}

/** The result of a node's last layout: its size, and its offset from its owner's top left corner. */
class YGLayout {
    /** Width and height, indexed by YGDimension.value. */
    val dimensions: ArrayList<Float> = arrayListOf(Float.NaN, Float.NaN)
    /** Left, top, right and bottom offsets, indexed by YGEdge.value. */
    val position: ArrayList<Float> = arrayListOf(0f, 0f, 0f, 0f)
    private var direction = YGDirection.YGDirectionLTR

    fun direction(): YGDirection = direction

    fun setDirection(value: YGDirection) {
        direction = value
    }
}
