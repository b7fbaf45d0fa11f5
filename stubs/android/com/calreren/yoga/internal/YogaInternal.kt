// Stand-in for the Yoga flex layout engine (no registry serves the Kotlin port the SDK was built on):
// style updates and the layout algorithm, written from the callers and the CSS flexbox rules
// (flex base size, line breaking, growing and shrinking with min/max, justify-content, align-items,
// align-self, align-content, wrap and wrap-reverse, gaps, margins, padding, borders, percentages,
// relative and absolute positioning, measure functions for leaves). Baseline alignment is placed as
// flex-start, since no node here reports a baseline.
package com.calreren.yoga.internal

import app.yoga.layout.YGLayout
import app.yoga.layout.YGNode
import app.yoga.layout.YogaValue
import com.calreren.yoga.enums.YogaMeasureMode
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
import values.StyleValues
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1

object YogaInternal {
    /** Counts layout passes; sizes cached in one pass are not used in the next. */
    class Generation {
        var value = 0
    }

    @JvmField
    val currentGeneration = Generation()

    /** The dimension along each flex direction, indexed by YGFlexDirection.value. */
    @JvmField
    val dimensions = arrayOf(
        YGDimension.YGDimensionHeight, YGDimension.YGDimensionHeight,
        YGDimension.YGDimensionWidth, YGDimension.YGDimensionWidth,
    )

    fun assertWithNode(node: YGNode, condition: Boolean, message: String) {
        check(condition) { "$message (node with ${node.children.size} children)" }
    }

    /** Points as they are, percentages of [ownerSize]; anything else, or a percentage of an unknown size, is NaN. */
    fun resolveValue(value: YogaValue, ownerSize: Float): Float = when (value.unit) {
        YGUnit.YGUnitPoint -> value.value
        YGUnit.YGUnitPercent -> value.value * ownerSize / 100f
        else -> Float.NaN
    }

    fun isStyleDimDefined(node: YGNode, axis: YGFlexDirection, ownerSize: Float): Boolean {
        val value = node.resolvedDimensions[dimensions[axis.value].value] ?: return false
        return !resolveValue(value, ownerSize).isNaN() && value.value >= 0f
    }

    fun <T : Any> updateStyle(node: YGNode, type: KClass<T>, value: T, property: KMutableProperty1<YGStyle, T>) {
        if (property.get(node.style) != value) {
            property.set(node.style, type.javaObjectType.cast(value))
            node.markDirtyAndPropagate()
        }
    }

    fun <E : Enum<E>> updateIndexedStyleProp(
        node: YGNode, index: E, value: Float, unit: YGUnit, property: KProperty1<YGStyle, YGStyle.Values>,
    ) {
        val values = property.get(node.style)
        val newValue = StyleValues.of(value, unit)
        if (!StyleValues.areEqual(values[index], newValue)) {
            values[index] = newValue
            node.markDirtyAndPropagate()
        }
    }

    fun setJustifyContent(node: YGNode, justify: YGJustify) =
        updateStyle(node, YGJustify::class, justify, YGStyle::justifyContent)

    /**
     * Lays out [node] in the space given, which includes its margins, and when [performLayout] is
     * set also places its descendants. True when the node has a layout afterwards.
     */
    fun layoutNodeInternal(
        availableWidth: Float, availableHeight: Float, ownerWidth: Float, ownerHeight: Float, depth: Int,
        generation: Int, config: Config?, node: YGNode, layoutData: LayoutData, ownerDirection: YGDirection,
        widthMode: YGMeasureMode, heightMode: YGMeasureMode, reason: LayoutPassReason, nodes: Array<YGNode>,
        performLayout: Boolean,
    ): Boolean {
        val pass = Pass(layoutData, generation, config ?: node.config)
        pass.layout(
            node,
            availableWidth - node.getMarginForAxis(YGFlexDirection.YGFlexDirectionRow, ownerWidth), widthMode,
            availableHeight - node.getMarginForAxis(YGFlexDirection.YGFlexDirectionColumn, ownerWidth), heightMode,
            ownerWidth, ownerHeight, ownerDirection, performLayout, reason,
        )
        return node.layout != null
    }

    /** The offset of a relatively positioned node: left (or minus right), top (or minus bottom). */
    internal fun relativeOffset(node: YGNode, row: Boolean, ownerSize: Float): Float {
        val start = resolveValue(node.style.position[if (row) YGEdge.YGEdgeLeft else YGEdge.YGEdgeTop], ownerSize)
        if (!start.isNaN()) return start
        val end = resolveValue(node.style.position[if (row) YGEdge.YGEdgeRight else YGEdge.YGEdgeBottom], ownerSize)
        return if (end.isNaN()) 0f else -end
    }

    /**
     * Snaps every edge of the tree to the grid of [pointScaleFactor] device pixels a point, from
     * absolute positions, so that neighbours keep touching. 0 leaves the layout as it is.
     */
    fun roundToPixelGrid(node: YGNode, pointScaleFactor: Float, absoluteLeft: Double, absoluteTop: Double) {
        if (pointScaleFactor == 0f) return
        val layout = node.layout ?: return
        val left = layout.position[YGEdge.YGEdgeLeft.value].toDouble()
        val top = layout.position[YGEdge.YGEdgeTop.value].toDouble()
        val absLeft = absoluteLeft + left
        val absTop = absoluteTop + top
        val absRight = absLeft + layout.dimensions[YGDimension.YGDimensionWidth.value]
        val absBottom = absTop + layout.dimensions[YGDimension.YGDimensionHeight.value]
        fun snap(value: Double): Double = (value * pointScaleFactor).roundToLong() / pointScaleFactor.toDouble()
        layout.position[YGEdge.YGEdgeLeft.value] = snap(left).toFloat()
        layout.position[YGEdge.YGEdgeTop.value] = snap(top).toFloat()
        layout.dimensions[YGDimension.YGDimensionWidth.value] = (snap(absRight) - snap(absLeft)).toFloat()
        layout.dimensions[YGDimension.YGDimensionHeight.value] = (snap(absBottom) - snap(absTop)).toFloat()
        for (child in node.children) roundToPixelGrid(child, pointScaleFactor, absLeft, absTop)
    }

    private fun Float.orZero(): Float = if (isNaN()) 0f else this

    private fun len(value: YogaValue, ownerSize: Float): Float = resolveValue(value, ownerSize).orZero()

    private fun dimension(row: Boolean) = if (row) YGDimension.YGDimensionWidth else YGDimension.YGDimensionHeight

    private fun startEdge(row: Boolean, reverse: Boolean): YGEdge = when {
        row -> if (reverse) YGEdge.YGEdgeRight else YGEdge.YGEdgeLeft
        else -> if (reverse) YGEdge.YGEdgeBottom else YGEdge.YGEdgeTop
    }

    private fun endEdge(row: Boolean, reverse: Boolean): YGEdge = startEdge(row, !reverse)

    /** Padding plus border on [edge]; padding percentages are of the owner's width, as in CSS. */
    private fun paddingAndBorder(node: YGNode, edge: YGEdge, ownerWidth: Float): Float =
        max(0f, len(node.style.padding[edge], ownerWidth)) + max(0f, len(node.style.border[edge], ownerWidth))

    private fun paddingAndBorderForAxis(node: YGNode, row: Boolean, ownerWidth: Float): Float =
        paddingAndBorder(node, startEdge(row, false), ownerWidth) + paddingAndBorder(node, endEdge(row, false), ownerWidth)

    /** Clamps a border-box size between the node's min and max, and never below its padding and border. */
    private fun bound(node: YGNode, row: Boolean, value: Float, ownerSize: Float, paddingAndBorder: Float): Float {
        var size = value
        val maxSize = resolveValue(node.style.maxDimensions[dimension(row)], ownerSize)
        if (!maxSize.isNaN() && size > maxSize) size = maxSize
        val minSize = resolveValue(node.style.minDimensions[dimension(row)], ownerSize)
        if (!minSize.isNaN() && size < minSize) size = minSize
        return max(size, paddingAndBorder)
    }

    /** The border-box size on one axis from the content size, by how binding the available size is. */
    private fun sizeFor(
        node: YGNode, row: Boolean, available: Float, mode: YGMeasureMode, content: Float,
        paddingAndBorder: Float, ownerSize: Float,
    ): Float = when (mode) {
        YGMeasureMode.YGMeasureModeExactly -> available
        YGMeasureMode.YGMeasureModeAtMost ->
            bound(node, row, min(content + paddingAndBorder, available), ownerSize, paddingAndBorder)
        YGMeasureMode.YGMeasureModeUndefined -> bound(node, row, content + paddingAndBorder, ownerSize, paddingAndBorder)
    }

    /** One flex item while its container is laid out. */
    private class Item(val node: YGNode) {
        var basis = 0f
        var hypothetical = 0f
        var target = 0f
        var cross = 0f
        var minMain = 0f
        var maxMain = Float.POSITIVE_INFINITY
        var marginMain = 0f
        var marginMainStart = 0f
        var marginCross = 0f
        var marginCrossStart = 0f
        var frozen = false
        var violation = 0f

        fun clamp(size: Float): Float = max(minMain, min(size, maxMain))
    }

    /** One layout pass: its counters and the generation its cached sizes belong to. */
    private class Pass(val data: LayoutData, val generation: Int, val config: Config?) {

        /**
         * Lays out [node] in a border box of at most (or exactly, or unbounded, by mode) the given
         * size, and answers its width and height. With [perform], its layout and its children's
         * positions are written too.
         */
        fun layout(
            node: YGNode, availableWidth: Float, widthMode: YGMeasureMode, availableHeight: Float,
            heightMode: YGMeasureMode, ownerWidth: Float, ownerHeight: Float, ownerDirection: YGDirection,
            perform: Boolean, reason: LayoutPassReason,
        ): FloatArray {
            if (node.config == null) node.config = config
            if (node.cacheGeneration != generation || node.isDirty) {
                node.cache.clear()
                node.cacheGeneration = generation
            }
            val key = listOf(availableWidth, widthMode, availableHeight, heightMode, ownerWidth, ownerHeight)
            if (!perform) node.cache[key]?.let {
                data.cachedMeasures++
                return it
            }
            data.layouts[reason.ordinal]++
            val direction = node.style.direction().let {
                if (it != YGDirection.YGDirectionInherit) it
                else if (ownerDirection != YGDirection.YGDirectionInherit) ownerDirection
                else YGDirection.YGDirectionLTR
            }
            val horizontal = paddingAndBorderForAxis(node, true, ownerWidth)
            val vertical = paddingAndBorderForAxis(node, false, ownerWidth)
            val measure = node.measureHolder.value
            val size = when {
                measure != null -> {
                    if (widthMode == YGMeasureMode.YGMeasureModeExactly && heightMode == YGMeasureMode.YGMeasureModeExactly) {
                        floatArrayOf(availableWidth, availableHeight)
                    } else {
                        data.measureCallbacks++
                        val measured = measure.measure(
                            max(0f, availableWidth - horizontal), YogaMeasureMode.values()[widthMode.value],
                            max(0f, availableHeight - vertical), YogaMeasureMode.values()[heightMode.value],
                        )
                        floatArrayOf(
                            sizeFor(node, true, availableWidth, widthMode, measured.width, horizontal, ownerWidth),
                            sizeFor(node, false, availableHeight, heightMode, measured.height, vertical, ownerHeight),
                        )
                    }
                }
                node.children.isEmpty() -> floatArrayOf(
                    sizeFor(node, true, availableWidth, widthMode, 0f, horizontal, ownerWidth),
                    sizeFor(node, false, availableHeight, heightMode, 0f, vertical, ownerHeight),
                )
                else -> layoutFlex(
                    node, availableWidth, widthMode, availableHeight, heightMode, ownerWidth, ownerHeight,
                    direction, perform,
                )
            }
            node.cache[key] = size
            if (perform) {
                val layout = node.layout ?: YGLayout().also { node.layout = it }
                layout.dimensions[YGDimension.YGDimensionWidth.value] = size[0]
                layout.dimensions[YGDimension.YGDimensionHeight.value] = size[1]
                layout.setDirection(direction)
                node.markClean()
            }
            return size
        }

        private fun layoutFlex(
            node: YGNode, availableWidth: Float, widthMode: YGMeasureMode, availableHeight: Float,
            heightMode: YGMeasureMode, ownerWidth: Float, ownerHeight: Float, direction: YGDirection,
            perform: Boolean,
        ): FloatArray {
            val style = node.style
            val row = style.flexDirection.isRow
            // Right to left turns a row around; wrap-reverse turns the cross axis around.
            val mainReverse = style.flexDirection.isReverse xor (row && direction == YGDirection.YGDirectionRTL)
            val crossReverse = (style.flexWrap == YGWrap.YGWrapWrapReverse) xor
                (!row && direction == YGDirection.YGDirectionRTL)
            val wrap = style.flexWrap != YGWrap.YGWrapNoWrap
            val padLeft = paddingAndBorder(node, YGEdge.YGEdgeLeft, ownerWidth)
            val padTop = paddingAndBorder(node, YGEdge.YGEdgeTop, ownerWidth)
            val horizontal = paddingAndBorderForAxis(node, true, ownerWidth)
            val vertical = paddingAndBorderForAxis(node, false, ownerWidth)
            val innerWidth = max(0f, availableWidth - horizontal)
            val innerHeight = max(0f, availableHeight - vertical)
            val innerMain = if (row) innerWidth else innerHeight
            val innerCross = if (row) innerHeight else innerWidth
            val mainMode = if (row) widthMode else heightMode
            val crossMode = if (row) heightMode else widthMode
            val mainPadding = if (row) horizontal else vertical
            val crossPadding = if (row) vertical else horizontal
            val mainGap = len(style.gap[if (row) YGGutter.YGGutterColumn else YGGutter.YGGutterRow], innerMain)
            val crossGap = len(style.gap[if (row) YGGutter.YGGutterRow else YGGutter.YGGutterColumn], innerCross)
            val mainStart = startEdge(row, mainReverse)
            val mainEnd = endEdge(row, mainReverse)
            val crossStart = startEdge(!row, crossReverse)
            val crossEnd = endEdge(!row, crossReverse)

            fun alignOf(item: Item): YGAlign =
                item.node.style.alignSelf.let { if (it == YGAlign.YGAlignAuto) style.alignItems else it }

            fun crossDefinite(item: Item): Float =
                resolveValue(item.node.resolvedDimensions[dimension(!row).value]!!, innerCross)

            /** Lays out an item with the main size given and the cross size its style, stretching or the line decides. */
            fun layoutItem(item: Item, main: Float, mainSizeMode: YGMeasureMode, stretchTo: Float, perform: Boolean,
                           reason: LayoutPassReason): FloatArray {
                val child = item.node
                val childCrossPadding = paddingAndBorderForAxis(child, !row, innerWidth)
                val definite = crossDefinite(item)
                val cross: Float
                val crossSizeMode: YGMeasureMode
                when {
                    !definite.isNaN() -> {
                        cross = bound(child, !row, definite, innerCross, childCrossPadding)
                        crossSizeMode = YGMeasureMode.YGMeasureModeExactly
                    }
                    !stretchTo.isNaN() -> {
                        cross = bound(child, !row, max(0f, stretchTo - item.marginCross), innerCross, childCrossPadding)
                        crossSizeMode = YGMeasureMode.YGMeasureModeExactly
                    }
                    crossMode != YGMeasureMode.YGMeasureModeUndefined -> {
                        cross = max(0f, innerCross - item.marginCross)
                        crossSizeMode = YGMeasureMode.YGMeasureModeAtMost
                    }
                    else -> {
                        cross = Float.NaN
                        crossSizeMode = YGMeasureMode.YGMeasureModeUndefined
                    }
                }
                return if (row) {
                    layout(child, main, mainSizeMode, cross, crossSizeMode, innerWidth, innerHeight, direction, perform, reason)
                } else {
                    layout(child, cross, crossSizeMode, main, mainSizeMode, innerWidth, innerHeight, direction, perform, reason)
                }
            }

            // A single line in a container of known cross size stretches its items to that size.
            val lineIsContainer = !wrap && crossMode == YGMeasureMode.YGMeasureModeExactly

            // Flex base sizes and hypothetical main sizes.
            val items = node.children.filter { it.style.positionType != YGPositionType.YGPositionTypeAbsolute }.map { Item(it) }
            for (item in items) {
                val child = item.node
                child.resolveDimension()
                item.marginMainStart = child.margin(mainStart, innerWidth)
                item.marginMain = item.marginMainStart + child.margin(mainEnd, innerWidth)
                item.marginCrossStart = child.margin(crossStart, innerWidth)
                item.marginCross = item.marginCrossStart + child.margin(crossEnd, innerWidth)
                val childMainPadding = paddingAndBorderForAxis(child, row, innerWidth)
                item.minMain = max(childMainPadding, resolveValue(child.style.minDimensions[dimension(row)], innerMain).orZero())
                item.maxMain = resolveValue(child.style.maxDimensions[dimension(row)], innerMain)
                    .let { if (it.isNaN()) Float.POSITIVE_INFINITY else it }
                val basis = resolveValue(child.style.flexBasis, innerMain)
                val mainSize = resolveValue(child.resolvedDimensions[dimension(row).value]!!, innerMain)
                item.basis = when {
                    !basis.isNaN() -> max(basis, childMainPadding)
                    !mainSize.isNaN() -> max(mainSize, childMainPadding)
                    else -> {
                        val stretchTo = if (lineIsContainer && alignOf(item) == YGAlign.YGAlignStretch) innerCross else Float.NaN
                        // Content is measured within the main size available, as browsers do, so a
                        // known width caps what is sized to its content.
                        val limit = if (mainMode == YGMeasureMode.YGMeasureModeUndefined) Float.NaN
                            else max(0f, innerMain - item.marginMain)
                        val measured = layoutItem(
                            item, limit,
                            if (limit.isNaN()) YGMeasureMode.YGMeasureModeUndefined else YGMeasureMode.YGMeasureModeAtMost,
                            stretchTo, false, LayoutPassReason.kMeasureChild,
                        )
                        if (row) measured[0] else measured[1]
                    }
                }
                item.hypothetical = item.clamp(item.basis)
            }

            // Lines: items go on one line while their outer hypothetical sizes fit the main size.
            val lines = ArrayList<List<Item>>()
            var current = ArrayList<Item>()
            var used = 0f
            for (item in items) {
                val outer = item.hypothetical + item.marginMain
                if (wrap && mainMode != YGMeasureMode.YGMeasureModeUndefined && current.isNotEmpty() &&
                    used + mainGap + outer > innerMain
                ) {
                    lines.add(current)
                    current = ArrayList()
                    used = 0f
                }
                used += (if (current.isEmpty()) 0f else mainGap) + outer
                current.add(item)
            }
            lines.add(current)

            // The container's inner main size: as given, or its content fitted into what is available.
            val content = items.sumOf { (it.hypothetical + it.marginMain).toDouble() }.toFloat() +
                mainGap * max(0, items.size - 1)
            val usedMain = if (mainMode == YGMeasureMode.YGMeasureModeExactly) innerMain else bound(
                node, row,
                (if (mainMode == YGMeasureMode.YGMeasureModeAtMost) min(content, innerMain) else content) + mainPadding,
                if (row) ownerWidth else ownerHeight, mainPadding,
            ) - mainPadding

            for (line in lines) resolveFlexibleLengths(line, usedMain, mainGap)

            // Cross sizes of the items and of the lines.
            val lineCross = FloatArray(lines.size)
            for ((index, line) in lines.withIndex()) {
                for (item in line) {
                    val stretchTo = if (lineIsContainer && alignOf(item) == YGAlign.YGAlignStretch) innerCross else Float.NaN
                    val measured = layoutItem(item, item.target, YGMeasureMode.YGMeasureModeExactly, stretchTo, false,
                        LayoutPassReason.kFlexLayout)
                    item.cross = if (row) measured[1] else measured[0]
                    lineCross[index] = max(lineCross[index], item.cross + item.marginCross)
                }
            }
            val crossContent = lineCross.sum() + crossGap * (lines.size - 1)
            val usedCross = if (crossMode == YGMeasureMode.YGMeasureModeExactly) innerCross else bound(
                node, !row,
                (if (crossMode == YGMeasureMode.YGMeasureModeAtMost) min(crossContent, innerCross) else crossContent) + crossPadding,
                if (row) ownerHeight else ownerWidth, crossPadding,
            ) - crossPadding
            if (!wrap) lineCross[0] = usedCross

            val width = if (widthMode == YGMeasureMode.YGMeasureModeExactly) availableWidth
                else (if (row) usedMain else usedCross) + horizontal
            val height = if (heightMode == YGMeasureMode.YGMeasureModeExactly) availableHeight
                else (if (row) usedCross else usedMain) + vertical
            if (!perform) return floatArrayOf(width, height)

            // align-content shares the free cross space among the lines.
            var crossPosition = 0f
            var crossBetween = 0f
            val freeCross = usedCross - crossContent
            if (wrap && freeCross > 0f) {
                when (style.alignContent) {
                    YGAlign.YGAlignFlexEnd -> crossPosition = freeCross
                    YGAlign.YGAlignCenter -> crossPosition = freeCross / 2
                    YGAlign.YGAlignStretch -> for (i in lineCross.indices) lineCross[i] += freeCross / lines.size
                    YGAlign.YGAlignSpaceBetween -> if (lines.size > 1) crossBetween = freeCross / (lines.size - 1)
                    YGAlign.YGAlignSpaceAround -> {
                        crossBetween = freeCross / lines.size
                        crossPosition = crossBetween / 2
                    }
                    else -> {}
                }
            }

            for ((index, line) in lines.withIndex()) {
                // justify-content shares the free main space along the line.
                val free = usedMain - line.sumOf { (it.target + it.marginMain).toDouble() }.toFloat() -
                    mainGap * max(0, line.size - 1)
                var mainPosition = 0f
                var between = 0f
                when (style.justifyContent) {
                    YGJustify.YGJustifyCenter -> mainPosition = free / 2
                    YGJustify.YGJustifyFlexEnd -> mainPosition = free
                    YGJustify.YGJustifySpaceBetween -> if (free > 0f && line.size > 1) between = free / (line.size - 1)
                    YGJustify.YGJustifySpaceAround -> if (free > 0f) {
                        between = free / line.size
                        mainPosition = between / 2
                    } else mainPosition = free / 2
                    YGJustify.YGJustifySpaceEvenly -> if (free > 0f) {
                        between = free / (line.size + 1)
                        mainPosition = between
                    } else mainPosition = free / 2
                    YGJustify.YGJustifyFlexStart -> {}
                }
                for (item in line) {
                    val align = alignOf(item)
                    val stretch = align == YGAlign.YGAlignStretch && crossDefinite(item).isNaN()
                    val size = layoutItem(
                        item, item.target, YGMeasureMode.YGMeasureModeExactly,
                        if (stretch) lineCross[index] else Float.NaN, true,
                        if (stretch) LayoutPassReason.kStretch else LayoutPassReason.kFlexLayout,
                    )
                    val main = if (row) size[0] else size[1]
                    val cross = if (row) size[1] else size[0]
                    val crossOffset = when (align) {
                        YGAlign.YGAlignCenter -> (lineCross[index] - cross - item.marginCross) / 2
                        YGAlign.YGAlignFlexEnd -> lineCross[index] - cross - item.marginCross
                        else -> 0f
                    }
                    val mainFromStart = mainPosition + item.marginMainStart
                    val crossFromStart = crossPosition + crossOffset + item.marginCrossStart
                    val mainOffset = if (mainReverse) usedMain - mainFromStart - main else mainFromStart
                    val crossOffsetFinal = if (crossReverse) usedCross - crossFromStart - cross else crossFromStart
                    val child = item.node
                    place(
                        child, width, height,
                        padLeft + (if (row) mainOffset else crossOffsetFinal) + relativeOffset(child, true, innerWidth),
                        padTop + (if (row) crossOffsetFinal else mainOffset) + relativeOffset(child, false, innerHeight),
                    )
                    mainPosition += item.marginMain + main + mainGap + between
                }
                crossPosition += lineCross[index] + crossGap + crossBetween
            }

            // Absolutely positioned children: sized and placed by their insets in the padding box.
            val borderLeft = len(style.border[YGEdge.YGEdgeLeft], ownerWidth)
            val borderTop = len(style.border[YGEdge.YGEdgeTop], ownerWidth)
            val boxWidth = width - borderLeft - len(style.border[YGEdge.YGEdgeRight], ownerWidth)
            val boxHeight = height - borderTop - len(style.border[YGEdge.YGEdgeBottom], ownerWidth)
            for (child in node.children) {
                if (child.style.positionType != YGPositionType.YGPositionTypeAbsolute) continue
                child.resolveDimension()
                val left = resolveValue(child.style.position[YGEdge.YGEdgeLeft], boxWidth)
                val right = resolveValue(child.style.position[YGEdge.YGEdgeRight], boxWidth)
                val top = resolveValue(child.style.position[YGEdge.YGEdgeTop], boxHeight)
                val bottom = resolveValue(child.style.position[YGEdge.YGEdgeBottom], boxHeight)
                var childWidth = resolveValue(child.resolvedDimensions[YGDimension.YGDimensionWidth.value]!!, boxWidth)
                if (childWidth.isNaN() && !left.isNaN() && !right.isNaN()) {
                    childWidth = boxWidth - left - right - child.getMarginForAxis(YGFlexDirection.YGFlexDirectionRow, boxWidth)
                }
                var childHeight = resolveValue(child.resolvedDimensions[YGDimension.YGDimensionHeight.value]!!, boxHeight)
                if (childHeight.isNaN() && !top.isNaN() && !bottom.isNaN()) {
                    childHeight = boxHeight - top - bottom - child.getMarginForAxis(YGFlexDirection.YGFlexDirectionColumn, boxWidth)
                }
                val size = layout(
                    child,
                    childWidth, if (childWidth.isNaN()) YGMeasureMode.YGMeasureModeUndefined else YGMeasureMode.YGMeasureModeExactly,
                    childHeight, if (childHeight.isNaN()) YGMeasureMode.YGMeasureModeUndefined else YGMeasureMode.YGMeasureModeExactly,
                    boxWidth, boxHeight, direction, true, LayoutPassReason.kAbsLayout,
                )
                val x = when {
                    !left.isNaN() -> borderLeft + left + child.margin(YGEdge.YGEdgeLeft, boxWidth)
                    !right.isNaN() -> borderLeft + boxWidth - right - child.margin(YGEdge.YGEdgeRight, boxWidth) - size[0]
                    else -> padLeft + child.margin(YGEdge.YGEdgeLeft, boxWidth)
                }
                val y = when {
                    !top.isNaN() -> borderTop + top + child.margin(YGEdge.YGEdgeTop, boxWidth)
                    !bottom.isNaN() -> borderTop + boxHeight - bottom - child.margin(YGEdge.YGEdgeBottom, boxWidth) - size[1]
                    else -> padTop + child.margin(YGEdge.YGEdgeTop, boxWidth)
                }
                place(child, width, height, x, y)
            }
            return floatArrayOf(width, height)
        }

        /** Writes a laid-out child's offsets from its owner's edges. */
        private fun place(child: YGNode, ownerWidth: Float, ownerHeight: Float, left: Float, top: Float) {
            val layout = child.layout!!
            layout.position[YGEdge.YGEdgeLeft.value] = left
            layout.position[YGEdge.YGEdgeTop.value] = top
            layout.position[YGEdge.YGEdgeRight.value] = ownerWidth - left - layout.dimensions[YGDimension.YGDimensionWidth.value]
            layout.position[YGEdge.YGEdgeBottom.value] = ownerHeight - top - layout.dimensions[YGDimension.YGDimensionHeight.value]
        }

        /**
         * Grows or shrinks the items of one line to fill [space], freezing items at their min or
         * max as they reach it and sharing the rest among the others.
         */
        private fun resolveFlexibleLengths(line: List<Item>, space: Float, gap: Float) {
            val gaps = gap * max(0, line.size - 1)
            val hypotheticalSum = line.sumOf { (it.hypothetical + it.marginMain).toDouble() }.toFloat() + gaps
            val growing = hypotheticalSum < space
            for (item in line) {
                val style = item.node.style
                item.target = item.hypothetical
                item.frozen = space.isNaN() || hypotheticalSum == space || if (growing) {
                    style.flexGrow.orZero() <= 0f || item.basis > item.hypothetical
                } else {
                    style.flexShrink.orZero() <= 0f || item.basis < item.hypothetical
                }
            }
            fun freeSpace() = space - gaps -
                line.sumOf { ((if (it.frozen) it.target else it.basis) + it.marginMain).toDouble() }.toFloat()
            val initialFree = freeSpace()
            while (true) {
                val open = line.filter { !it.frozen }
                if (open.isEmpty()) return
                var free = freeSpace()
                val factors = open.sumOf { (if (growing) it.node.style.flexGrow else it.node.style.flexShrink).toDouble() }.toFloat()
                if (factors < 1f && abs(initialFree * factors) < abs(free)) free = initialFree * factors
                val scaledShrink = open.sumOf { (it.node.style.flexShrink * it.basis).toDouble() }.toFloat()
                var totalViolation = 0f
                for (item in open) {
                    val unclamped = when {
                        growing -> item.basis + free * item.node.style.flexGrow / factors
                        scaledShrink > 0f -> item.basis + free * item.node.style.flexShrink * item.basis / scaledShrink
                        else -> item.basis
                    }
                    item.target = item.clamp(unclamped)
                    item.violation = item.target - unclamped
                    totalViolation += item.violation
                }
                for (item in open) {
                    item.frozen = abs(totalViolation) < 0.001f ||
                        (totalViolation > 0f && item.violation > 0f) || (totalViolation < 0f && item.violation < 0f)
                }
            }
        }
    }
}
