package helpers

import app.yoga.layout.YGNode
import com.calreren.yoga.YogaMeasureFunction
import com.calreren.yoga.enums.YogaAlign
import com.calreren.yoga.enums.YogaDirection
import com.calreren.yoga.enums.YogaEdge
import com.calreren.yoga.enums.YogaFlexDirection
import com.calreren.yoga.enums.YogaWrap
import com.calreren.yoga.internal.YogaInternal
import com.calreren.yoga.internal.enums.YGAlign
import com.calreren.yoga.internal.enums.YGDimension
import com.calreren.yoga.internal.enums.YGEdge
import com.calreren.yoga.internal.enums.YGFlexDirection
import com.calreren.yoga.internal.enums.YGUnit
import com.calreren.yoga.internal.enums.YGWrap
import layout.YogaNode
import layoutconfig.Config
import nodes.YGStyle
import values.StyleValues

/**
 * Creates layout nodes over the flex layout engine (stubs/android, see README), and the setters and
 * results of a YogaNode that the flex box uses beside those YogaNode has itself.
 */
object LayoutNodes {
    fun create(config: Config): YogaNode = YogaNode().apply { internalNode = YGNode(config) }
}

fun YogaNode.setFlexDirection(flexDirection: YogaFlexDirection) =
    YogaInternal.updateStyle(
        internalNode, YGFlexDirection::class, YGFlexDirection.values()[flexDirection.intValue()], YGStyle::flexDirection
    )

fun YogaNode.setFlexWrap(wrap: YogaWrap) =
    YogaInternal.updateStyle(internalNode, YGWrap::class, YGWrap.values()[wrap.intValue()], YGStyle::flexWrap)

fun YogaNode.setAlignContent(alignContent: YogaAlign) =
    YogaInternal.updateStyle(internalNode, YGAlign::class, YGAlign.values()[alignContent.intValue()], YGStyle::alignContent)

fun YogaNode.setAlignItems(alignItems: YogaAlign) =
    YogaInternal.updateStyle(internalNode, YGAlign::class, YGAlign.values()[alignItems.intValue()], YGStyle::alignItems)

/** Applies to this node and, where they inherit, its descendants. */
fun YogaNode.setDirection(direction: YogaDirection) {
    internalNode.style.setDirection(com.calreren.yoga.internal.enums.YGDirection.values()[direction.intValue()])
    internalNode.markDirtyAndPropagate()
}

fun YogaNode.setFlexGrow(flexGrow: Float) = YogaInternal.updateStyle(internalNode, Float::class, flexGrow, YGStyle::flexGrow)

fun YogaNode.setFlexShrink(flexShrink: Float) =
    YogaInternal.updateStyle(internalNode, Float::class, flexShrink, YGStyle::flexShrink)

fun YogaNode.setMargin(edge: YogaEdge, value: Float) =
    YogaInternal.updateIndexedStyleProp(internalNode, YGEdge.values()[edge.intValue()], value, YGUnit.YGUnitPoint, YGStyle::margin)

fun YogaNode.setWidth(width: Float) = setDimension(YGDimension.YGDimensionWidth, width, YGUnit.YGUnitPoint)

fun YogaNode.setWidthPercent(percent: Float) = setDimension(YGDimension.YGDimensionWidth, percent, YGUnit.YGUnitPercent)

fun YogaNode.setWidthAuto() = setDimension(YGDimension.YGDimensionWidth, Float.NaN, YGUnit.YGUnitAuto)

fun YogaNode.setHeight(height: Float) = setDimension(YGDimension.YGDimensionHeight, height, YGUnit.YGUnitPoint)

fun YogaNode.setHeightPercent(percent: Float) = setDimension(YGDimension.YGDimensionHeight, percent, YGUnit.YGUnitPercent)

fun YogaNode.setHeightAuto() = setDimension(YGDimension.YGDimensionHeight, Float.NaN, YGUnit.YGUnitAuto)

private fun YogaNode.setDimension(dimension: YGDimension, value: Float, unit: YGUnit) {
    val newValue = if (unit == YGUnit.YGUnitAuto) StyleValues.AUTO else StyleValues.of(value, unit)
    val dimensions = internalNode.style.dimensions
    if (!StyleValues.areEqual(dimensions[dimension], newValue)) {
        dimensions[dimension] = newValue
        internalNode.markDirtyAndPropagate()
    }
}

/** Makes this node a leaf whose size comes from [measureFunction]. */
fun YogaNode.setMeasureFunction(measureFunction: YogaMeasureFunction) {
    YogaInternal.assertWithNode(
        internalNode, internalNode.children.isEmpty(),
        "Cannot set measure function: Nodes with measure functions cannot have children."
    )
    internalNode.measureHolder.value = measureFunction
    internalNode.markDirtyAndPropagate()
}

val YogaNode.layoutX: Float get() = getLayoutLeft()

val YogaNode.layoutY: Float get() = getLayoutTop()

val YogaNode.layoutWidth: Float get() = getLayoutWidth()

val YogaNode.layoutHeight: Float get() = getLayoutHeight()
