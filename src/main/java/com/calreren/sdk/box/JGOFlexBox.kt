/*
 * Lays out a box's visible children as a flexbox by mapping its attributes onto a tree of layout
 * engine nodes, and measures the box for its parent. The init block builds attribute properties
 * from the JGOFlexBoxModel for direction, justification, alignment, wrapping and gaps, and every
 * layout step reads them through an ExpressionContext. layoutChildren builds a root node, a
 * container node and one leaf node per visible child, runs the engine, and returns the container
 * size with each child's bounds. measureHeight and measureWidth either combine the children's
 * outer sizes through the companion helpers, which may call each child's own measure methods, or
 * run layoutChildren in full. resolveFloat answers a child's bounds keys from the childrenLayout
 * attribute, using zero bounds when it has no entry.
 */
package com.calreren.sdk.box

import com.calreren.sdk.ui.UiTarget
import boxvalues.AttributeType
import boxvalues.AutoSize
import boxvalues.ChildrenStretchHelper
import boxvalues.FitContentSize
import boxvalues.RelativeNumber
import boxvalues.computedAttribute
import com.calreren.android.EnumValueType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOBoxModel
import com.calreren.sdk.network.models.JGOFlexBoxModel
import com.calreren.sdk.ui.UiElement
import com.calreren.sdk.ui.UiTargetAlias
import com.calreren.yoga.enums.YogaAlign
import com.calreren.yoga.enums.YogaDirection
import com.calreren.yoga.enums.YogaEdge
import com.calreren.yoga.enums.YogaFlexDirection
import com.calreren.yoga.enums.YogaGutter
import com.calreren.yoga.enums.YogaJustify
import com.calreren.yoga.enums.YogaWrap
import app.modules.ExpressionContext
import helpers.*
import com.calreren.sdk.ui.UiListenable
import layoutconfig.Config
import kotlin.math.max

/**
 * A scrollable box passes JGOScrollDirection.AUTO to BaseBox, and any other box passes NONE;
 * scrollDirection then decides in layoutChildren and childBounds which axes are left unbounded and
 * where children may not shrink.
 */
internal class JGOFlexBox(
    e: BoxParameters,
    isScrollable: Boolean,
) : BaseBox(e, if (isScrollable) JGOScrollDirection.AUTO else JGOScrollDirection.NONE),
    UiElement,
    FloatAttributeResolver,
    com.calreren.sdk.ui.JGOContainerViewModel {

    companion object {
        /**
         * Each value type is given all of its enum's constants and a function that maps a constant
         * to its name, and it names one constant: ROW here, START, STRETCH, START and NO_WRAP
         * below.
         */
        val DIRECTION_VALUE_TYPE = EnumValueType(
            Direction.values(),
            { value: Direction -> value.name },
            Direction.ROW,
        )
        val JUSTIFY_CONTENT_VALUE_TYPE = EnumValueType(
            JustifyContent.values(),
            { value: JustifyContent -> value.name },
            JustifyContent.START,
        )
        val ALIGN_ITEMS_VALUE_TYPE = EnumValueType(
            AlignItems.values(),
            { value: AlignItems -> value.name },
            AlignItems.STRETCH,
        )
        val ALIGN_CONTENT_VALUE_TYPE = EnumValueType(
            AlignContent.values(),
            { value: AlignContent -> value.name },
            AlignContent.START,
        )
        val WRAP_VALUE_TYPE = EnumValueType(
            Wrap.values(),
            { value: Wrap -> value.name },
            Wrap.NO_WRAP,
        )

        /**
         * Every node that layoutChildren creates is built with this one shared config.
         */
        private val yogaConfig = Config().apply {
            pointScaleFactor = 0f
        }

        /**
         * True as soon as one child is visible, so a box whose children are all hidden counts as
         * needing no relayout.
         */
        private fun needsRelayout(box: BaseBox, context: ExpressionContext): Boolean =
            box.childBoxes().any { it.isVisible(context) }

        /**
         * Gives a child's height without its margins, choosing by the type of the child's height
         * expression between the child's own measureHeight and a direct read of the expression.
         */
        private fun contentHeight(
            box: BaseBox,
            size: JGOContentSize,
            context: ExpressionContext
        ): Float {
            // The child's size as its model gives it (its intrinsic bounds), as layoutChildren
            // reads it: its offset bounds come from its parent's layout, which may be the one
            // being measured now (a read of them then is circular and leaves them at 0).
            val height = box.dimensions.asFloats().height
            return when (height.expression?.type) {
                is ChildrenStretchHelper -> box.measureHeight(size, context)
                is RelativeNumber -> if (size == JGOContentSize.FIT && !needsRelayout(box, context)) {
                    // Reached only for the FIT size when the child has no visible children. For
                    // example, a relative child with two visible children is measured instead of
                    // read.
                    height.get(context)
                } else {
                    box.measureHeight(size, context)
                }
                else -> height.get(context)
            }
        }

        /**
         * Adds the child's top and bottom margins to its content height. For example, a content
         * height of 40 with margins of 8 and 8 gives 56.
         */
        private fun outerHeight(
            box: BaseBox,
            size: JGOContentSize,
            context: ExpressionContext
        ): Float {
            val height = contentHeight(box, size, context)
            val margin = box.margin
            return height + margin.top.get(context) + margin.bottom.get(context)
        }

        /**
         * The width counterpart of outerHeight: a content width of 100 with left and right margins
         * of 4 and 6 gives 110.
         */
        private fun outerWidth(
            box: BaseBox,
            size: JGOContentSize,
            context: ExpressionContext
        ): Float {
            val width = contentWidth(box, size, context)
            val margin = box.margin
            return width + margin.left.get(context) + margin.right.get(context)
        }

        /**
         * Relative and stretch widths are measured through measureWidth. Any other width is read
         * straight from its expression.
         */
        private fun contentWidth(
            box: BaseBox,
            size: JGOContentSize,
            context: ExpressionContext
        ): Float {
            val width = box.dimensions.asFloats().width
            // Unlike contentHeight, a relative width is always measured, whatever the size and
            // whether or not the child has visible children.
            return when (width.expression?.type) {
                is RelativeNumber, is ChildrenStretchHelper -> {
                    box.measureWidth(size, context)
                }

                else -> {
                    width.get(context)
                }
            }
        }
    }

    /**
     * Each of these properties is read untyped through get(context) and cast to its enum, or
     * converted to a number, at the point of use.
     */
    val flexDirection: NodeAttributeProperty
    val justifyContent: NodeAttributeProperty
    val alignItems: NodeAttributeProperty
    val alignContent: NodeAttributeProperty
    val flexWrap: NodeAttributeProperty
    /**
     * The gaps are used by the measure paths as spacing between children, and layoutChildren
     * passes them to the container as its row and column gutters.
     */
    val rowGap: NodeAttributeProperty
    val columnGap: NodeAttributeProperty
    val maxChildGrow: NodeAttributeProperty
    /**
     * Its value is read by getChildBounds as a map from each child box to its DpBounds.
     */
    private val childrenLayout: NodeAttributeProperty

    init {
        // The spec is cast without a check, so a model of any other type throws a
        // ClassCastException here.
        val model = e.spec as JGOFlexBoxModel
        flexDirection =
            enumAttribute(model.direction, JGONodeAttributeKey.FLEXBOX_DIRECTION, DIRECTION_VALUE_TYPE)
        justifyContent =
            enumAttribute(model.justifyContent, JGONodeAttributeKey.FLEXBOX_JUSTIFY_CONTENT, JUSTIFY_CONTENT_VALUE_TYPE)
        alignItems = enumAttribute(model.alignItems, JGONodeAttributeKey.ALIGN_ITEMS, ALIGN_ITEMS_VALUE_TYPE)
        alignContent =
            enumAttribute(model.alignContent, JGONodeAttributeKey.FLEXBOX_ALIGN_CONTENT, ALIGN_CONTENT_VALUE_TYPE)
        flexWrap = enumAttribute(model.wrap, JGONodeAttributeKey.FLEXBOX_WRAP, WRAP_VALUE_TYPE)
        // A row gap set on the model takes precedence, and when it is null the shared model.gap is
        // used; columnGap below does the same with model.columnGap.
        rowGap = numberAttribute(
            model.rowGap ?: model.gap,
            JGONodeAttributeKey.BOX_ROW_GAP,
            AttributeType.FLOAT,
            0f
        )
        columnGap = numberAttribute(
            model.columnGap ?: model.gap,
            JGONodeAttributeKey.BOX_COLUMN_GAP,
            AttributeType.FLOAT,
            0f
        )
        // Computed from this box itself, with AttributeDefaults.maxChildGrow passed as the
        // default.
        maxChildGrow =
            computedAttribute(
                this,
                JGONodeAttributeKey.FLEXBOX_MAX_CHILD_GROW,
                AttributeType.NUMBER,
                AttributeDefaults.maxChildGrow
            )
        childrenLayout =
            computedAttribute(
                this,
                JGONodeAttributeKey.FLEXBOX_CHILDREN_LAYOUT,
                app.box.layout.AttrValueType.NULLABLE_NONE,
                AttributeDefaults.childrenLayout
            )
    }

    /**
     * Measures the box's height for the given content size, with the vertical padding added to a
     * content height that each ordinal of size derives in its own way.
     */
    override fun measureHeight(size: JGOContentSize, context: ExpressionContext): Float {
        val verticalPadding = padding.top.get(context) + padding.bottom.get(context)
        // Hidden children are left out, so they add neither height nor a gap.
        val children = childBoxes().filter { it.isVisible(context) }
        val content = when (size.ordinal) {
            // With ordinal 0, children are stacked (summed) only in a non-wrapping column. Every
            // other case takes the tallest child, so rows with outer heights 10, 20 and 30 give
            // 30.
            0 -> if (flexWrap.get(context) == Wrap.NO_WRAP && flexDirection.get(context).isVertical) {
                val total = children.fold(0f) { sum, child -> sum + outerHeight(child, size, context) }
                // The gap is counted once between children, not once per child. Three children
                // with outer heights 10, 20 and 30 and a gap of 5 give 10 + 60 = 70.
                rowGap.get(context) * max(0, children.count() - 1) + total
            } else {
                children.maxOfOrNull { outerHeight(it, size, context) } ?: 0f
            }

            // Ordinal 1 reverses the choice: only a non-wrapping row takes the tallest child,
            // while columns and any wrapping layout sum the children's heights plus the gaps
            // between them.
            1 -> if (flexWrap.get(context) == Wrap.NO_WRAP && !flexDirection.get(context).isVertical) {
                children.maxOfOrNull { outerHeight(it, size, context) } ?: 0f
            } else {
                val total = children.fold(0f) { sum, child -> sum + outerHeight(child, size, context) }
                rowGap.get(context) * max(0, children.count() - 1) + total
            }

            // Ordinal 2 runs the full layout at the available width and keeps only the resulting
            // container height.
            2 -> {
                // A number width is the box's own: read from its bounds, it would come from the
                // parent's layout, which may be the one measuring this box now.
                val width = dimensions.asFloats().width
                // Only a constant-keyword width gives a new context that carries this box's own
                // width for this box; any other width type leaves the context as it was passed.
                val context = if (width.expression?.type is app.box.layout.ConstantKeyword) {
                    context.withWidth(this, width.get(context))
                } else {
                    context
                }
                val availableWidth = BaseBox.availableWidth(this, context, null)
                // The height is passed as null, so the container's height is left to the engine
                // and follows the children.
                layoutChildren(availableWidth, null, context, availableWidth).first.height
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // Clamps at zero, so negative padding or content can never produce a negative height.
        return max(0f, verticalPadding + content)
    }

    /**
     * Mirrors measureHeight. It returns left and right padding plus a width built from the visible
     * children's outer widths, and contentWidth calls it for a child's width.
     */
    override fun measureWidth(size: JGOContentSize, context: ExpressionContext): Float {
        val horizontalPadding = padding.left.get(context) + padding.right.get(context)
        val children = childBoxes().filter { it.isVisible(context) }
        val content = when (size.ordinal) {
            // Ordinal 0 of the width mirrors the height: only a non-wrapping row sums the outer
            // widths and the column gaps, and every other case takes the widest child.
            0 -> if (flexWrap.get(context) == Wrap.NO_WRAP && !flexDirection.get(context).isVertical) {
                val total = children.fold(0f) { sum, child -> sum + outerWidth(child, size, context) }
                columnGap.get(context) * max(0, children.count() - 1) + total
            } else {
                children.maxOfOrNull { outerWidth(it, size, context) } ?: 0f
            }

            // With ordinal 1, only a non-wrapping column takes the widest child. For example, in a
            // row, widths 20 and 30 with a column gap of 4 give 54.
            1 -> if (flexWrap.get(context) == Wrap.NO_WRAP && flexDirection.get(context).isVertical) {
                children.maxOfOrNull { outerWidth(it, size, context) } ?: 0f
            } else {
                val total = children.fold(0f) { sum, child -> sum + outerWidth(child, size, context) }
                columnGap.get(context) * max(0, children.count() - 1) + total
            }

            // The container's width and height are both left to the engine, inside a root that is
            // as wide as the parent offers this box, less this box's own padding. For example, 360
            // with paddings of 16 and 16 gives a root width of 328.
            2 -> layoutChildren(
                null,
                null,
                context,
                BaseBox.availableWidth(parent, context, this) - padding.left.get(context) -
                    padding.right.get(context)
            ).first.width

            else -> throw NoWhenBranchMatchedException()
        }
        return max(0f, horizontalPadding + content)
    }

    override fun addListener(view: UiTarget) {
        // The cast makes any view that is not a UiTargetAlias fail with a ClassCastException
        // before it is registered.
        view as UiTargetAlias
        super.addListener(view)
    }

    /**
     * Runs one engine pass over the visible children. A null width or height leaves that container
     * side to the engine, rootWidth bounds the root, and the result pairs the container size with
     * each child's bounds.
     */
    private fun layoutChildren(
        width: Float?,
        height: Float?,
        context: ExpressionContext,
        rootWidth: Float?
    ): Pair<DpSize, Map<BaseBox, DpBounds>> {
        val root = LayoutNodes.create(yogaConfig)
        root.setFlexDirection(YogaFlexDirection.ROW)
        root.setJustifyContent(YogaJustify.FLEX_START)
        root.setAlignContent(YogaAlign.FLEX_START)
        // Without a rootWidth, the root takes the same fixed fallback constant that is always used
        // for its height.
        root.setWidth(rootWidth ?: 1.7014117E38f)
        root.setHeight(1.7014117E38f)

        val container = LayoutNodes.create(yogaConfig)
        // With no grow factor and flex-start self alignment, the container keeps its own or
        // content size instead of being stretched by the root on either axis.
        container.setFlexGrow(0f)
        container.setAlignSelf(YogaAlign.FLEX_START)
        root.addChildAt(container, 0)
        if (width == null) {
            container.setWidthAuto()
        } else {
            container.setWidth(width)
        }
        if (height == null) {
            container.setHeightAuto()
        } else {
            container.setHeight(height)
        }

        // The untyped attribute value is cast here; it is later used for the main axis, for sizing
        // each child and for the overflow check.
        val direction = flexDirection.get(context) as Direction
        container.setFlexDirection(
            when (direction) {
                Direction.COLUMN -> YogaFlexDirection.COLUMN
                Direction.COLUMN_REVERSE -> YogaFlexDirection.COLUMN_REVERSE
                Direction.ROW -> YogaFlexDirection.ROW
                Direction.ROW_REVERSE -> YogaFlexDirection.ROW_REVERSE
            }
        )
        container.setFlexWrap(
            when (flexWrap.get(context) as Wrap) {
                Wrap.NO_WRAP -> YogaWrap.NO_WRAP
                Wrap.WRAP -> YogaWrap.WRAP
                Wrap.WRAP_REVERSE -> YogaWrap.WRAP_REVERSE
            }
        )
        container.setAlignContent(
            when (alignContent.get(context) as AlignContent) {
                AlignContent.CENTER -> YogaAlign.CENTER
                AlignContent.STRETCH -> YogaAlign.STRETCH
                AlignContent.START -> YogaAlign.FLEX_START
                AlignContent.END -> YogaAlign.FLEX_END
                AlignContent.SPACE_AROUND -> YogaAlign.SPACE_AROUND
                AlignContent.SPACE_BETWEEN -> YogaAlign.SPACE_BETWEEN
            }
        )

        // Children must not shrink along an axis the box can scroll in.
        val scrollsAlongMainAxis = direction.isVertical && scrollDirection.includesVertical ||
            !direction.isVertical && scrollDirection.includesHorizontal

        val justify = justifyContent.get(context) as JustifyContent
        val children = childBoxes().filter { it.isVisible(context) }.asIterable()
        container.setJustifyContent(
            when (justify) {
                JustifyContent.START -> YogaJustify.FLEX_START
                JustifyContent.CENTER -> YogaJustify.CENTER
                JustifyContent.END -> YogaJustify.FLEX_END
                JustifyContent.SPACE_AROUND -> YogaJustify.SPACE_AROUND
                JustifyContent.SPACE_BETWEEN -> YogaJustify.SPACE_BETWEEN
                JustifyContent.SPACE_EVENLY -> YogaJustify.SPACE_EVENLY
            }
        )
        container.setAlignItems(
            when (alignItems.get(context) as AlignItems) {
                AlignItems.CENTER -> YogaAlign.CENTER
                AlignItems.STRETCH -> YogaAlign.STRETCH
                AlignItems.START -> YogaAlign.FLEX_START
                AlignItems.END -> YogaAlign.FLEX_END
                AlignItems.BASELINE -> YogaAlign.BASELINE
            }
        )
        container.setGap(YogaGutter.ROW, rowGap.get(context))
        container.setGap(YogaGutter.COLUMN, columnGap.get(context))

        // Each visible child becomes one leaf node. Along the main axis a fixed size becomes a
        // flex basis, and on the cross axis it becomes a width or a height.
        val nodes = children.map { child ->
            val attributes = child.childAttributes as ChildLayoutAttributes
            val node = LayoutNodes.create(yogaConfig)
            val dimensions = child.dimensions.asFloats()
            val margin = child.margin.asFloats()

            val widthType = dimensions.width.expression?.type
            // Relative, auto and fit-content widths are left for the engine to size.
            if (widthType is RelativeNumber || widthType == AutoSize || widthType == FitContentSize) {
                node.setWidthAuto()
            } else if (widthType is ChildrenStretchHelper) {
                if (width != null) {
                    // A known container width gives an absolute size. For example, a width of 300,
                    // a fraction of 0.5 and margins of 10 and 10 give 150 - 20 = 130.
                    val resolved = width * widthType.toFraction() - margin.left.get(context) -
                        margin.right.get(context)
                    if (direction.isVertical) {
                        node.setWidth(resolved)
                    } else {
                        node.setFlexBasis(resolved)
                    }
                } else if (direction.isVertical) {
                    // Without a known container width, the percent is handed to the engine
                    // instead.
                    node.setWidthPercent(widthType.percent)
                } else {
                    node.setFlexBasisPercent(widthType.percent)
                }
            } else if (direction.isVertical) {
                node.setWidth(dimensions.width.get(context))
            } else {
                node.setFlexBasis(dimensions.width.get(context))
            }

            val heightType = dimensions.height.expression?.type
            // Heights follow the same rules as widths, with the axes swapped: the flex basis is
            // used when the direction is vertical.
            if (heightType is RelativeNumber || heightType == AutoSize || heightType == FitContentSize) {
                node.setHeightAuto()
            } else if (heightType is ChildrenStretchHelper) {
                if (height != null) {
                    val resolved = height * heightType.toFraction() - margin.top.get(context) -
                        margin.bottom.get(context)
                    if (direction.isVertical) {
                        node.setFlexBasis(resolved)
                    } else {
                        node.setHeight(resolved)
                    }
                } else if (direction.isVertical) {
                    node.setFlexBasisPercent(heightType.percent)
                } else {
                    node.setHeightPercent(heightType.percent)
                }
            } else if (direction.isVertical) {
                node.setFlexBasis(dimensions.height.get(context))
            } else {
                node.setHeight(dimensions.height.get(context))
            }

            node.setFlexGrow(attributes.flexGrow.get(context).toFloat())
            // When the box scrolls along the main axis, a shrink factor of 0 keeps children at
            // full size so they overflow into the scrollable area; otherwise they shrink with
            // factor 1.
            node.setFlexShrink(if (scrollsAlongMainAxis) 0f else 1f)
            node.setAlignSelf(
                when (attributes.alignSelf.get(context)) {
                    ChildLayoutAttributes.AlignSelf.FLEX_START -> YogaAlign.FLEX_START
                    ChildLayoutAttributes.AlignSelf.FLEX_END -> YogaAlign.FLEX_END
                    ChildLayoutAttributes.AlignSelf.CENTER -> YogaAlign.CENTER
                    ChildLayoutAttributes.AlignSelf.STRETCH -> YogaAlign.STRETCH
                    ChildLayoutAttributes.AlignSelf.BASELINE -> YogaAlign.BASELINE
                    ChildLayoutAttributes.AlignSelf.AUTO -> YogaAlign.AUTO
                }
            )
            node.setMargin(YogaEdge.LEFT, margin.left.get(context))
            node.setMargin(YogaEdge.TOP, margin.top.get(context))
            node.setMargin(YogaEdge.RIGHT, margin.right.get(context))
            node.setMargin(YogaEdge.BOTTOM, margin.bottom.get(context))
            // The measure function is built from this box, the child and the same context that was
            // used for every attribute read above.
            node.setMeasureFunction(ChildMeasureFunction(this, child, context))
            child to node
        }
        // Nodes are added in the order of the visible children, so the index of each node matches
        // the pairs list.
        nodes.forEachIndexed { index, (_, node) ->
            container.addChildAt(node, index)
        }

        root.setDirection(YogaDirection.LTR)
        // The layout is computed left to right with the most specific width known: the container
        // width, then rootWidth, then the fallback constant.
        root.calculateLayout(width ?: rootWidth ?: 1.7014117E38f, height ?: 1.7014117E38f)

        // When scrolling, content pushed out before the start edge cannot be reached, so fall back to start.
        if (scrollsAlongMainAxis && justify != JustifyContent.START) {
            // Overflow means a child lies before the start edge: a negative x or y, or, for
            // reversed directions, a far edge beyond the container. For example, in ROW_REVERSE a
            // child at x 80 with a width of 40 in a container 100 wide ends at 120.
            val overflows = when (direction) {
                Direction.ROW -> nodes.any { it.second.layoutX < 0f }
                Direction.COLUMN -> nodes.any { it.second.layoutY < 0f }
                Direction.ROW_REVERSE -> nodes.any {
                    it.second.layoutWidth + it.second.layoutX > container.layoutWidth
                }
                Direction.COLUMN_REVERSE -> nodes.any {
                    it.second.layoutHeight + it.second.layoutY > container.layoutHeight
                }
            }
            if (overflows) {
                // After switching to flex-start, the layout is computed a second time with the
                // same sizes, so the returned bounds come from that second pass.
                container.setJustifyContent(YogaJustify.FLEX_START)
                root.calculateLayout(width ?: rootWidth ?: 1.7014117E38f, height ?: 1.7014117E38f)
            }
        }

        // The container's size is taken, not the root's, so the fallback constant never appears as
        // the box size.
        val size = DpSize(container.layoutWidth, container.layoutHeight)
        // Each child's offset is its node's layout position inside the container, keyed by the
        // child box.
        return Pair(
            size,
            nodes.associate { (child, node) ->
                child to DpBounds(
                    DpSize(node.layoutWidth, node.layoutHeight),
                    DpOffset(node.layoutX, node.layoutY)
                )
            }
        )
    }

    override fun resolveFloat(
        key: JGONodeAttributeKey,
        child: BaseBox,
        context: ExpressionContext
    ): Float = when (key) {
        JGONodeAttributeKey.BOX_BOUNDS_LEFT -> getChildBounds(child, context).offset.x
        JGONodeAttributeKey.BOX_BOUNDS_TOP -> getChildBounds(child, context).offset.y
        // A width override in the context for this child takes precedence over the laid-out width;
        // the other keys always come from the layout, and any unknown key gives 0.
        JGONodeAttributeKey.BOX_BOUNDS_WIDTH ->
            context.widthOverride(child) ?: getChildBounds(child, context).size.width
        JGONodeAttributeKey.BOX_BOUNDS_HEIGHT -> getChildBounds(child, context).size.height
        else -> 0f
    }

    /**
     * A value that is not a map, or a child with no entry, gives DpBounds.ZERO; an entry of
     * another type would fail the DpBounds cast.
     */
    private fun getChildBounds(child: BaseBox, context: ExpressionContext): DpBounds =
        (childrenLayout.get(context) as? Map<*, *>)?.get(child) as DpBounds? ?: DpBounds.ZERO

    /**
     * Lays the visible children out in the box's content area. Along an axis the box scrolls in,
     * the content is not bounded.
     */
    internal fun childBounds(context: ExpressionContext): Map<BaseBox, DpBounds> {
        // Both sizes are the box's intrinsic ones. The width is also passed as rootWidth, so the
        // root stays bounded even when the container's width is left open.
        val width = getIntrinsicWidth(null, context)
        val height = getIntrinsicHeight(null, context)
        // Only the per-child bounds are kept, and the container size is discarded.
        return layoutChildren(
            if (scrollDirection.includesHorizontal) null else width,
            if (scrollDirection.includesVertical) null else height,
            context,
            width
        ).second
    }

    /**
     * layoutChildren casts each child's attributes to this type, so each child of a flexbox must
     * get its attributes here.
     */
    override fun createChildAttributes(
        childBox: BaseBox,
        childSpec: JGOBoxModel
    ): BoxAttributeProvider =
        ChildLayoutAttributes(childBox, childSpec)

    /**
     * Routes the flexbox keys to their properties, and passes every other key to BaseBox.
     */
    override fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? =
        when (attrKey) {
            JGONodeAttributeKey.FLEXBOX_DIRECTION -> flexDirection
            JGONodeAttributeKey.FLEXBOX_JUSTIFY_CONTENT -> justifyContent
            JGONodeAttributeKey.ALIGN_ITEMS -> alignItems
            JGONodeAttributeKey.FLEXBOX_ALIGN_CONTENT -> alignContent
            JGONodeAttributeKey.FLEXBOX_WRAP -> flexWrap
            JGONodeAttributeKey.FLEXBOX_MAX_CHILD_GROW -> maxChildGrow
            JGONodeAttributeKey.FLEXBOX_CHILDREN_LAYOUT -> childrenLayout
            JGONodeAttributeKey.BOX_ROW_GAP -> rowGap
            JGONodeAttributeKey.BOX_COLUMN_GAP -> columnGap
            else -> super.getAttributeParam(attrKey)
        }

    /** Flex settings a child of this box carries: its grow factor and its own cross-axis alignment. */
    class ChildLayoutAttributes(val attributes: com.calreren.sdk.box.ChildLayoutAttributes) :
        BoxAttributeProvider by attributes {
        /**
         * Wraps a freshly built shared set of child attributes, so every other
         * BoxAttributeProvider call is delegated to it.
         */
        constructor(childBox: BaseBox, childSpec: JGOBoxModel) :
            this(com.calreren.sdk.box.ChildLayoutAttributes(childBox, childSpec))

        /** The child's grow factor for FLEX_GROW, else its own alignment. */
        private fun attribute(key: JGONodeAttributeKey): NodeAttributeProperty =
            if (key == JGONodeAttributeKey.FLEX_GROW) attributes.grow else attributes.alignSelf

        /**
         * The grow factor is read as a float here, and it is converted again when it is set on the
         * node in layoutChildren.
         */
        val flexGrow: TypedAttribute<Float> = attribute(JGONodeAttributeKey.FLEX_GROW).asFloat()
        val alignSelf: TypedAttribute<AlignSelf> = attribute(JGONodeAttributeKey.ALIGN_SELF).asType()

        /**
         * Each constant maps to the engine alignment of the same name in layoutChildren, and AUTO
         * lets the child follow the container's alignItems.
         */
        enum class AlignSelf {
            FLEX_START,
            FLEX_END,
            CENTER,
            STRETCH,
            BASELINE,
            AUTO,
        }
    }

    enum class Direction {
        ROW,
        COLUMN,
        ROW_REVERSE,
        COLUMN_REVERSE;

        /**
         * Only the two column directions count as vertical, and this choice decides which axis is
         * the main one in measuring, in child sizing and in the scroll checks.
         */
        val isVertical: Boolean
            get() = this == COLUMN || this == COLUMN_REVERSE
    }

    /**
     * Every value except START is subject to the overflow fallback in layoutChildren when the box
     * scrolls along its main axis.
     */
    enum class JustifyContent {
        START,
        CENTER,
        END,
        SPACE_BETWEEN,
        SPACE_AROUND,
        SPACE_EVENLY,
    }

    enum class AlignItems {
        STRETCH,
        START,
        CENTER,
        END,
        BASELINE,
    }

    /**
     * There is no SPACE_EVENLY here, unlike JustifyContent, so the container's alignContent can
     * never be set to it.
     */
    enum class AlignContent {
        START,
        CENTER,
        END,
        STRETCH,
        SPACE_BETWEEN,
        SPACE_AROUND,
    }

    /**
     * The measure paths compare only with NO_WRAP, so WRAP and WRAP_REVERSE are measured the same
     * way.
     */
    enum class Wrap {
        NO_WRAP,
        WRAP,
        WRAP_REVERSE,
    }
}

/*
 * Attribute values read untyped are numbers, and a direction; these let the layout above compute
 * with them as they are read.
 */

private fun Any?.toFloat(): Float = (this as Number).toFloat()

/**
 * Lets a Float be combined with an untyped attribute value. A value that is null or not a Number
 * throws a ClassCastException in toFloat.
 */
private operator fun Float.plus(other: Any?): Float = this + other.toFloat()

private operator fun Float.minus(other: Any?): Float = this - other.toFloat()

/**
 * Sums two untyped values, such as a top and a bottom padding, into a Float.
 */
private operator fun Any?.plus(other: Any?): Float = toFloat() + other.toFloat()

/**
 * Multiplies an untyped gap by a count of gaps, as the measure paths do with the number of visible
 * children minus one.
 */
private operator fun Any?.times(count: Int): Float = toFloat() * count

/**
 * Casts an untyped direction value to Direction, so any other value throws a ClassCastException.
 */
private val Any?.isVertical: Boolean get() = (this as JGOFlexBox.Direction).isVertical

/**
 * Converts an untyped gap attribute to a Float before it is set on the node.
 */
private fun layout.YogaNode.setGap(gutter: YogaGutter, value: Any?) = setGap(gutter, value.toFloat())
