package com.calreren.yoga

import app.yoga.layout.YGNode
import com.calreren.yoga.enums.YogaMeasureMode
import com.calreren.yoga.internal.YogaInternal
import com.calreren.yoga.internal.enums.YGAlign
import com.calreren.yoga.internal.enums.YGDimension
import com.calreren.yoga.internal.enums.YGDirection
import com.calreren.yoga.internal.enums.YGEdge
import com.calreren.yoga.internal.enums.YGFlexDirection
import com.calreren.yoga.internal.enums.YGGutter
import com.calreren.yoga.internal.enums.YGJustify
import com.calreren.yoga.internal.enums.YGMeasureMode
import com.calreren.yoga.internal.enums.YGPositionType
import com.calreren.yoga.internal.enums.YGUnit
import com.calreren.yoga.internal.enums.YGWrap
import com.calreren.yoga.internal.event.LayoutPassReason
import events.LayoutData
import layoutconfig.Config
import nodes.YGStyle
import org.junit.Assert.assertEquals
import org.junit.Test
import values.StyleValues

/** The flex layout stand-in (stubs/android) against hand-worked flexbox layouts. */
class FlexLayoutStandInTest {
    private val config = Config().apply { pointScaleFactor = 0f }

    private fun node(width: Float = Float.NaN, height: Float = Float.NaN, style: YGStyle.() -> Unit = {}) =
        YGNode(config).apply {
            if (!width.isNaN()) this.style.dimensions[YGDimension.YGDimensionWidth] = StyleValues.of(width, YGUnit.YGUnitPoint)
            if (!height.isNaN()) this.style.dimensions[YGDimension.YGDimensionHeight] = StyleValues.of(height, YGUnit.YGUnitPoint)
            this.style.style()
        }

    private fun YGNode.add(vararg nodes: YGNode) = apply {
        for (child in nodes) {
            children.add(child)
            child.owner = this
        }
    }

    private fun layout(root: YGNode, width: Float, height: Float) {
        root.resolveDimension()
        YogaInternal.currentGeneration.value++
        YogaInternal.layoutNodeInternal(
            width, height, width, height, 0, YogaInternal.currentGeneration.value, config, root, LayoutData(),
            YGDirection.YGDirectionLTR, YGMeasureMode.YGMeasureModeExactly, YGMeasureMode.YGMeasureModeExactly,
            LayoutPassReason.kInitial, arrayOf(root), true,
        )
    }

    private fun YGNode.frame(): List<Float> = layout!!.let {
        listOf(it.position[YGEdge.YGEdgeLeft.value], it.position[YGEdge.YGEdgeTop.value], it.dimensions[0], it.dimensions[1])
    }

    private fun row(): YGStyle.() -> Unit = { flexDirection = YGFlexDirection.YGFlexDirectionRow }

    @Test
    fun growSharesFreeSpaceAndItemsStretchAcross() {
        val a = node { flexBasis = StyleValues.of(50f, YGUnit.YGUnitPoint); flexGrow = 1f }
        val b = node { flexBasis = StyleValues.of(50f, YGUnit.YGUnitPoint); flexGrow = 2f }
        val c = node(width = 50f)
        val root = node(style = row()).add(a, b, c)
        layout(root, 300f, 100f)
        assertEquals(listOf(0f, 0f, 100f, 100f), a.frame())
        assertEquals(listOf(100f, 0f, 150f, 100f), b.frame())
        assertEquals(listOf(250f, 0f, 50f, 100f), c.frame())
    }

    @Test
    fun shrinkByBasisStopsAtMinAndMarginsCount() {
        val a = node(width = 200f) { flexShrink = 1f; margin[YGEdge.YGEdgeLeft] = StyleValues.of(10f, YGUnit.YGUnitPoint) }
        val b = node(width = 200f) { flexShrink = 1f; minDimensions[YGDimension.YGDimensionWidth] = StyleValues.of(180f, YGUnit.YGUnitPoint) }
        val root = node(style = row()).add(a, b)
        layout(root, 300f, 50f)
        // 410 outer in 300: b stops at its min 180, a takes the rest, 300 - 10 - 180 = 110.
        assertEquals(listOf(10f, 0f, 110f, 50f), a.frame())
        assertEquals(listOf(120f, 0f, 180f, 50f), b.frame())
    }

    @Test
    fun justifyAndAlignPlaceItemsInAColumn() {
        val a = node(40f, 20f)
        val b = node(60f, 20f) { alignSelf = YGAlign.YGAlignFlexEnd }
        val root = node {
            justifyContent = YGJustify.YGJustifySpaceBetween
            alignItems = YGAlign.YGAlignCenter
            padding[YGEdge.YGEdgeTop] = StyleValues.of(10f, YGUnit.YGUnitPoint)
        }.add(a, b)
        layout(root, 100f, 110f)
        assertEquals(listOf(30f, 10f, 40f, 20f), a.frame())
        assertEquals(listOf(40f, 90f, 60f, 20f), b.frame())
    }

    @Test
    fun wrapBreaksLinesWithGapsAndReverseMirrors() {
        val items = List(3) { node(40f, 30f) }
        val root = node {
            flexDirection = YGFlexDirection.YGFlexDirectionRowReverse
            flexWrap = YGWrap.YGWrapWrap
            gap[YGGutter.YGGutterColumn] = StyleValues.of(10f, YGUnit.YGUnitPoint)
            gap[YGGutter.YGGutterRow] = StyleValues.of(5f, YGUnit.YGUnitPoint)
            alignContent = YGAlign.YGAlignFlexStart
            alignItems = YGAlign.YGAlignFlexStart
        }.add(*items.toTypedArray())
        layout(root, 100f, 100f)
        assertEquals(listOf(60f, 0f, 40f, 30f), items[0].frame())
        assertEquals(listOf(10f, 0f, 40f, 30f), items[1].frame())
        assertEquals(listOf(60f, 35f, 40f, 30f), items[2].frame())
    }

    @Test
    fun measuredLeafAndPercentAndAbsoluteChild() {
        val text = node().apply {
            measureHolder.value = YogaMeasureFunction { width, widthMode, _, _ ->
                // 120 wide on one line, two lines of 16 when it has to fit into less
                val w = if (widthMode == YogaMeasureMode.AT_MOST && width < 120f) width else 120f
                YogaSize(w, if (w < 120f) 32f else 16f)
            }
        }
        val half = node { dimensions[YGDimension.YGDimensionWidth] = StyleValues.of(50f, YGUnit.YGUnitPercent); dimensions[YGDimension.YGDimensionHeight] = StyleValues.of(10f, YGUnit.YGUnitPoint) }
        val badge = node(20f, 20f) {
            positionType = YGPositionType.YGPositionTypeAbsolute
            position[YGEdge.YGEdgeRight] = StyleValues.of(5f, YGUnit.YGUnitPoint)
            position[YGEdge.YGEdgeTop] = StyleValues.of(5f, YGUnit.YGUnitPoint)
        }
        val root = node { alignItems = YGAlign.YGAlignFlexStart }.add(text, half, badge)
        layout(root, 100f, 200f)
        assertEquals(listOf(0f, 0f, 100f, 32f), text.frame())
        assertEquals(listOf(0f, 32f, 50f, 10f), half.frame())
        assertEquals(listOf(75f, 5f, 20f, 20f), badge.frame())
    }

    @Test
    fun contentSizedContainerIsCappedByTheRootWidth() {
        // The flex box's shape: a root row of known width and near-infinite height, holding a
        // content-sized column whose text child has margins and would be 400 wide on one line.
        val text = node().apply {
            style.flexShrink = 1f
            style.margin[YGEdge.YGEdgeLeft] = StyleValues.of(10f, YGUnit.YGUnitPoint)
            style.margin[YGEdge.YGEdgeRight] = StyleValues.of(10f, YGUnit.YGUnitPoint)
            measureHolder.value = YogaMeasureFunction { width, widthMode, _, _ ->
                val w = if (widthMode != YogaMeasureMode.UNDEFINED && width < 400f) width else 400f
                YogaSize(w, if (w < 400f) 32f else 16f)
            }
        }
        val container = node { flexGrow = 0f; alignSelf = YGAlign.YGAlignFlexStart }.add(text)
        val root = node(300f, 1.7014117E38f) {
            flexDirection = YGFlexDirection.YGFlexDirectionRow
            alignContent = YGAlign.YGAlignFlexStart
        }.add(container)
        layout(root, 300f, 1.7014117E38f)
        assertEquals(listOf(0f, 0f, 300f, 32f), container.frame())
        assertEquals(listOf(10f, 0f, 280f, 32f), text.frame())
    }
}
