/*
 * YogaNode wraps an internal YGNode and keeps two matching trees: its own parent and children
 * links, and the internal node's owner and children lists. addChildAt updates both trees together.
 * calculateLayout collects every node in the tree and works out the root's width, height and
 * measure modes. It then runs YogaInternal.layoutNodeInternal and, if that succeeds, positions the
 * root and rounds the results to the pixel grid. The getters read the computed layout, so they
 * need a finished pass. Each setter maps its public enum to the internal enum with the same index
 * and writes the value into the internal style.
 */
package layout

import com.calreren.sdk.box.ItemBinding
import com.calreren.yoga.enums.YogaAlign
import com.calreren.yoga.enums.YogaEdge
import com.calreren.yoga.enums.YogaGutter
import com.calreren.yoga.enums.YogaJustify
import com.calreren.yoga.internal.YogaInternal
import com.calreren.yoga.internal.enums.YGAlign
import com.calreren.yoga.internal.enums.YGDimension
import com.calreren.yoga.internal.enums.YGEdge
import com.calreren.yoga.internal.enums.YGFlexDirection
import com.calreren.yoga.internal.enums.YGGutter
import com.calreren.yoga.internal.enums.YGJustify
import com.calreren.yoga.internal.enums.YGMeasureMode
import com.calreren.yoga.internal.enums.YGUnit
import com.calreren.yoga.internal.event.LayoutPassReason
import events.LayoutData
import events.LayoutEvents
import events.LayoutPassEvent
import app.yoga.layout.YGNode
import nodes.YGStyle
import values.StyleValues
import java.util.ArrayList

class YogaNode {
    /**
     * Must be assigned before any method runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var internalNode: YGNode
    @JvmField var parent: YogaNode? = null
    /**
     * Stays null until the first addChildAt, which creates the list with capacity 4.
     */
    @JvmField var children: ArrayList<YogaNode>? = null
    @JvmField var box: ItemBinding? = null


    /**
     * A null child is ignored. The index must be in 0..current size for both lists, or
     * ArrayList.add throws IndexOutOfBoundsException.
     */
    fun addChildAt(child: YogaNode?, index: Int) {
        when (child) {
            !is YogaNode -> return
            else -> {
                // check throws IllegalStateException if the child is still attached elsewhere.
                check(child.parent == null) { "Child already has a parent, it must be removed first." }

                if (children == null) {
                    children = ArrayList(4)
                }
                children!!.add(index, child)

                child.parent = this

                val childNode = child.internalNode
                val ownerNode = internalNode
                YogaInternal.assertWithNode(ownerNode, childNode.owner == null, "Child already has a owner, it must be removed first.")
                val measureHolder = ownerNode.measureHolder
                // An owner whose measureHolder holds a value may not take children.
                YogaInternal.assertWithNode(
                    ownerNode,
                    !(measureHolder != null && measureHolder.value != null),
                    "Cannot add child: Nodes with measure functions cannot have children."
                )

                ownerNode.children.add(index, childNode)
                childNode.owner = ownerNode
                // Runs last, once both the wrapper list and the internal list hold the child.
                ownerNode.markDirtyAndPropagate()
            }
        }
    }

    /**
     * Lays out the whole tree from this node as root, using the given space. Either size may be
     * NaN, which means the space is unbounded.
     */
    fun calculateLayout(availableWidth: Float, availableHeight: Float) {
        val nodes = ArrayList<YogaNode>().apply {
            add(this@YogaNode)
        }

        // The size is read on every pass, so children appended during the loop are visited too.
        var index = 0
        // nodes ends up holding every node of the tree, root first, in breadth-first order.
        while (index < nodes.size) {
            val children = nodes[index++].children

            if (children != null) {
                for (child in children) {
                    nodes.add(child)
                }
            }
        }

        // Keeps the breadth-first order, so nativeNodes[0] is always this node's internalNode.
        val nativeNodes = nodes.toTypedArray().map { it.internalNode }.toTypedArray()

        val node = internalNode
        val layoutDirection = node.style.direction()
        LayoutEvents.publish(LayoutPassEvent())
        val layoutData = LayoutData()
        // The shared generation counter goes up by one on each pass, and the new value is passed
        // to layoutNodeInternal.
        val generation = YogaInternal.currentGeneration
        generation.value++
        node.resolveDimension()

        val maxDimensions = node.style.maxDimensions
        val dimensionsByAxis = YogaInternal.dimensions

        val width: Float
        val widthMode: YGMeasureMode
        val flexRowDirection = YGFlexDirection.YGFlexDirectionRow
        // Width is picked in this order. A defined style width plus the row margin gives Exactly,
        // for example 50 + 10 = 60. Otherwise a resolvable max width gives AtMost, for example
        // 200. Otherwise availableWidth is used: Exactly if it is a number, Undefined if it is
        // NaN.
        if (YogaInternal.isStyleDimDefined(node, flexRowDirection, availableWidth)) {
            val dimensionIndex = dimensionsByAxis[flexRowDirection.value].value
            val resolvedWidth = node.resolvedDimensions[dimensionIndex]!!
            width = YogaInternal.resolveValue(resolvedWidth, availableWidth) +
                    node.getMarginForAxis(flexRowDirection, availableWidth)
            widthMode = YGMeasureMode.YGMeasureModeExactly
        } else if (!YogaInternal.resolveValue(maxDimensions.valueFor(YGDimension.YGDimensionWidth), availableWidth).isNaN()) {
            width = YogaInternal.resolveValue(maxDimensions.valueFor(YGDimension.YGDimensionWidth), availableWidth)
            widthMode = YGMeasureMode.YGMeasureModeAtMost
        } else {
            width = availableWidth
            widthMode = if (width.isNaN()) {
                YGMeasureMode.YGMeasureModeUndefined
            } else {
                YGMeasureMode.YGMeasureModeExactly
            }
        }

        val height: Float
        val heightMode: YGMeasureMode
        val flexColumnDirection = YGFlexDirection.YGFlexDirectionColumn
        if (YogaInternal.isStyleDimDefined(node, flexColumnDirection, availableHeight)) {
            val dimensionIndex = dimensionsByAxis[flexColumnDirection.value].value
            val resolvedHeight = node.resolvedDimensions[dimensionIndex]!!
            // The column margin is resolved against availableWidth, as on the row axis.
            height = YogaInternal.resolveValue(resolvedHeight, availableHeight) +
                    node.getMarginForAxis(flexColumnDirection, availableWidth)
            // Height follows the same three cases as width, using the column axis and the max
            // height.
            heightMode = YGMeasureMode.YGMeasureModeExactly
        } else if (!YogaInternal.resolveValue(maxDimensions.valueFor(YGDimension.YGDimensionHeight), availableHeight).isNaN()) {
            height = YogaInternal.resolveValue(maxDimensions.valueFor(YGDimension.YGDimensionHeight), availableHeight)
            heightMode = YGMeasureMode.YGMeasureModeAtMost
        } else {
            height = availableHeight
            heightMode = if (height.isNaN()) {
                YGMeasureMode.YGMeasureModeUndefined
            } else {
                YGMeasureMode.YGMeasureModeExactly
            }
        }

        val config = node.config
        val result = YogaInternal.layoutNodeInternal(
            width,
            height,
            availableWidth,
            availableHeight,
            0,
            generation.value,
            config,
            node,
            layoutData,
            layoutDirection,
            widthMode,
            heightMode,
            LayoutPassReason.kInitial,
            nativeNodes,
            true
        )

        // Positioning and pixel rounding run only when layoutNodeInternal returns true. Rounding
        // also needs a non-null config, and it uses its pointScaleFactor.
        if (result) {
            val state = node.layout!!
            node.setPosition(state.direction(), availableWidth, availableHeight, availableWidth)

            val currentConfig = node.config
            if (currentConfig != null) {
                YogaInternal.roundToPixelGrid(node, currentConfig.pointScaleFactor, 0.0, 0.0)
            }
        }
        // A LayoutPassEvent is published both before and after the pass.
        LayoutEvents.publish(LayoutPassEvent())
    }

    /**
     * Throws NullPointerException if no layout has been computed yet. The height is read from
     * state.dimensions at the YGDimensionHeight index.
     */
    fun getLayoutHeight(): Float {
        val state = internalNode.layout!!
        return (getDimensionValue(YGDimension.YGDimensionHeight, state.dimensions, "get(...)") as Number).toFloat()
    }

    fun getLayoutWidth(): Float {
        val state = internalNode.layout!!
        return (getDimensionValue(YGDimension.YGDimensionWidth, state.dimensions, "get(...)") as Number).toFloat()
    }

    /**
     * The left offset is read from state.position at the YGEdgeLeft index.
     */
    fun getLayoutLeft(): Float {
        val state = internalNode.layout!!
        return (state.position[YGEdge.YGEdgeLeft.value] as Number).toFloat()
    }

    fun getLayoutTop(): Float {
        val state = internalNode.layout!!
        return (state.position[YGEdge.YGEdgeTop.value] as Number).toFloat()
    }

    fun setAlignSelf(alignSelf: YogaAlign) {
        // Uses intValue as an index into YGAlign.values(). A value outside that range throws
        // ArrayIndexOutOfBoundsException.
        val align = YGAlign.values()[alignSelf.intValue()]
        YogaInternal.updateStyle(internalNode, YGAlign::class, align, YGStyle::alignSelf)
    }

    /**
     * Stores the basis in points. The node is marked dirty only when the new value differs, so
     * setting the same value again leaves it clean.
     */
    fun setFlexBasis(value: Float) {
        val node = internalNode
        val flexBasis = StyleValues.of(value, YGUnit.YGUnitPoint)
        val style = node.style
        if (!StyleValues.areEqual(style.flexBasis, flexBasis)) {
            style.flexBasis = flexBasis
            node.markDirtyAndPropagate()
        }
    }

    /**
     * Same as setFlexBasis, but the value is stored as a percentage.
     */
    fun setFlexBasisPercent(value: Float) {
        val node = internalNode
        val flexBasis = StyleValues.of(value, YGUnit.YGUnitPercent)
        val style = node.style
        if (!StyleValues.areEqual(style.flexBasis, flexBasis)) {
            style.flexBasis = flexBasis
            node.markDirtyAndPropagate()
        }
    }

    fun setGap(gutter: YogaGutter, value: Float) {
        val ygGutter = YGGutter.values()[gutter.intValue()]
        // The gap for the chosen gutter is stored in points.
        YogaInternal.updateIndexedStyleProp(internalNode, ygGutter, value, YGUnit.YGUnitPoint, YGStyle::gap)
    }

    fun setJustifyContent(justifyContent: YogaJustify) {
        val justify = YGJustify.values()[justifyContent.intValue()]
        YogaInternal.setJustifyContent(internalNode, justify)
    }

    fun setPosition(edge: YogaEdge, value: Float) {
        val ygEdge = YGEdge.values()[edge.intValue()]
        // The offset for the chosen edge is stored in points, under the same index mapping as the
        // other setters.
        YogaInternal.updateIndexedStyleProp(internalNode, ygEdge, value, YGUnit.YGUnitPoint, YGStyle::position)
    }
}
