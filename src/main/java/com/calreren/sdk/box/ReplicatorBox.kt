/*
 * Builds a list or grid from data: the template child is cloned once per element of
 * replicationData, and the clones are placed by span arithmetic, with the other visual children
 * kept as header and footer in ROW and COLUMN. The init block reads every attribute from the spec
 * model and decides once whether replicas are built lazily (isCustomLayout). It then splits the
 * visual children around the template and replicates if data is already present. Changes to data
 * or template go through scheduleReplication and doReplication, which swap replicatedChildren
 * under a lock and detach the old replicas in a UI task. resolveFloat sends each child's bounds to
 * the calc* methods, which walk siblings through calculateSpanIndex and the previous/next
 * navigation. The attach, detach and post-layout hooks time how long a list bound to scene
 * variables is shown and report that time.
 */
package com.calreren.sdk.box

import app.box.layout.SceneComponent
import attrtypes.AttrTypes
import attrtypes.PercentType
import attrtypes.ScopeReferenceType
import attributes.ValueType
import com.calreren.android.EnumValueType
import com.calreren.android.ReentrantLockWrapper
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.infra.currentTimestamp
import com.calreren.sdk.network.models.BoxSpecModel
import com.calreren.sdk.network.models.JGOReplicatorBoxModel
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.UiBindable
import com.calreren.sdk.ui.UiElement
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.compose.JGOReplicatorViewState
import com.calreren.sdk.ui.tasks.launchUiTask
import com.calreren.sdk.util.JGOLogLevel
import com.calreren.sdk.util.Timestamp
import com.calreren.sdk.util.ValueConverter
import exprcode.toCode
import app.modules.ExpressionContext
import reportinfo.reportInfoOf
import typeutil.derivedType
import kotlin.math.max

/**
 * The scroll direction given to BaseBox here is checked against the replication layout in init, so
 * a vertical layout built with isVertical false is never recycled.
 */
class JGOReplicatorBox(
    boxContext: BoxContext,
    isVertical: Boolean,
) : BaseBox(boxContext, if (isVertical) JGOScrollDirection.VERTICAL else JGOScrollDirection.NONE),
    UiBindable, FloatAttributeResolver,
    com.calreren.sdk.ui.JGOReplicatorViewModel {
    /**
     * Start of the current list-view period, set by doReplication and, for scene-variable lists,
     * by onAttached. reportListViewTime measures from it and leaves the duration out while it is
     * null.
     */
    private var timer: Timestamp? = null

    /** True while the box's view is off screen. */
    private var detached = false
    /**
     * One lazy replica per data element, in data order, replaced as a whole by doReplication.
     * Whether an entry is already built depends on isCustomLayout: when it is true, a replica is
     * built on the first read of value; otherwise createReplicas builds each one at once.
     */
    var replicatedChildren: List<Lazy<BaseBox>> = emptyList()
    /**
     * Held only while doReplication swaps the replica list.
     */
    private val lock = ReentrantLockWrapper()
    /**
     * Read as a List (or null) by doReplication; null data yields no replicas.
     */
    val replicationData: NodeAttributeProperty
    val replicationLayout: NodeAttributeProperty
    /**
     * Built with an accessor instead of a model value, so the spec never supplies it.
     */
    private val replicationSpans: NodeAttributeProperty
    /**
     * Unlike the other properties, readable from outside, because the scroll and layout code reads
     * the snap setting.
     */
    val scrollSnap: NodeAttributeProperty
    /**
     * Space between items and between lines, defaulting to 0; every span and cell calculation
     * below subtracts or adds it.
     */
    val gap: NodeAttributeProperty
    /**
     * Line counts for ROW (rows) and COLUMN (columns); SPAN_COUNT_TYPE turns a missing value into
     * 1, which the layout treats as a single line.
     */
    private val rows: NodeAttributeProperty
    private val columns: NodeAttributeProperty
    /**
     * Cross-axis alignment for the COLUMN grid.
     */
    private val justifyItems: NodeAttributeProperty
    /**
     * Alignment along the flow for the COLUMN grid. ParamResolver swaps this property and
     * justifyItems for ROW.
     */
    private val alignItems: NodeAttributeProperty
    /**
     * Holds the template box; reading it gives the BaseBox to clone.
     */
    private val replicationTemplate: NodeAttributeProperty
    /**
     * Resolved once from the template attribute's current value; a later template change triggers
     * replication but does not reassign this field.
     */
    val templateChild: BaseBox?
    private val isCustomLayout: Boolean
    /**
     * Scroll position of a recycling list. It is a runtime attribute when isCustomLayout is true
     * and is read through accessors otherwise; restoreState and setting the current item index
     * write it.
     */
    val firstVisibleItemIndex: NodeAttributeProperty
    val firstVisibleItemOffset: NodeAttributeProperty
    /**
     * Index last set through setAttribute, wrapped into the item range; 0 until one is set.
     */
    private val currentItemIndex: NodeAttributeProperty
    /**
     * Visual children before the template, or all visual children when none is the template; fixed
     * at construction.
     */
    val headerChildren: List<UiElement>

    /**
     * Whether the replicas are laid out lazily, as they scroll into view: every layout but CUSTOM,
     * whose replicas stand at their own bounds.
     */
    val isLazy: Boolean get() = replicationLayout.value != ReplicationLayout.CUSTOM
    /**
     * Visual children after the template; empty when no visual child is the template.
     */
    val footerChildren: List<UiElement>

    /**
     * How the replicas are laid out: one list along an axis (VERTICAL, HORIZONTAL), a grid of
     * rows or columns (ROW, COLUMN), or positioned by their own bounds (CUSTOM). Only the grids
     * keep the replicator's other children, as header before the template and footer after it.
     */
    enum class ReplicationLayout {
        VERTICAL,
        COLUMN,
        HORIZONTAL,
        ROW,
        CUSTOM;

        // Drives the index arithmetic in getChildAtIndex, getChildIndex and setAttribute: only ROW
        // and COLUMN count header and footer children as items.
        val includesHeaderFooter: Boolean get() = this == ROW || this == COLUMN
    }

    /**
     * Attribute types shared by every replicator, plus a helper that maps a layout to its scroll
     * axis.
     */
    companion object {
        /**
         * The type of a child's row and column span: an integer count, 1 where none is given (as the grid's
         * own count of rows or columns).
         */
        val ZOOM_SPAN_TYPE: SceneComponent get() = SPAN_COUNT_TYPE

        /**
         * Enum type encoded by constant name; justifyItems and alignItems both use it.
         */
        private val ALIGN_ITEMS_TYPE = EnumValueType(
            JGOFlexBox.AlignItems.values(),
            { value: JGOFlexBox.AlignItems -> value.name },
            JGOFlexBox.AlignItems.START,
        )
        /**
         * Converts a value through ValueType.INT and falls back to 1 when that gives null. For
         * example, an unset columns value gives 1, and the span code then takes the single-line
         * branch.
         */
        private val SPAN_COUNT_TYPE = derivedType(
            { value: Any? -> ValueType.INT.convert(value) ?: 1 },
            { count: Int -> count },
        )
        /**
         * Enum type for the replication layout, encoded by constant name.
         */
        private val REPLICATION_LAYOUT_ATTR_TYPE = EnumValueType(
            JGOReplicatorBox.ReplicationLayout.values(),
            { value: JGOReplicatorBox.ReplicationLayout -> value.name },
            JGOReplicatorBox.ReplicationLayout.VERTICAL,
        )
        /**
         * Enum type for the scroll-snap attribute, encoded by constant name.
         */
        private val SCROLL_SNAP_ATTR_TYPE = EnumValueType(
            JGOScrollSnap.values(),
            { value: JGOScrollSnap -> value.name },
            JGOScrollSnap.NONE,
        )

        /**
         * Evaluates the layout in the given context. VERTICAL and COLUMN map to true and
         * HORIZONTAL and ROW map to false. CUSTOM has no single axis and gives null, which makes
         * setAttribute skip scrolling.
         */
        fun isVerticalLayout(box: ReplicatorBox, context: ExpressionContext): Boolean? =
            when (box.replicationLayout.evaluate(context) as JGOReplicatorBox.ReplicationLayout) {
                JGOReplicatorBox.ReplicationLayout.VERTICAL,
                JGOReplicatorBox.ReplicationLayout.COLUMN,
                -> true
                JGOReplicatorBox.ReplicationLayout.HORIZONTAL,
                JGOReplicatorBox.ReplicationLayout.ROW,
                -> false
                JGOReplicatorBox.ReplicationLayout.CUSTOM -> null
            }
    }

    /**
     * The order matters here. The attributes must exist before currentLayout() and the layout
     * checks, the firstVisibleItem attributes depend on isCustomLayout, and replication runs last,
     * after the header and footer are split.
     */
    init {
        // A spec of any other model type throws ClassCastException at this cast.
        val model = boxContext.spec as JGOReplicatorBoxModel
        this.replicationData = attribute(
            model.replicationData,
            JGONodeAttributeKey.REPLICATORBOX_REPLICATION_DATA,
            AttrTypes.ANY,
            null,
        )
        this.replicationLayout = attribute(
            model.replicationLayout,
            JGONodeAttributeKey.REPLICATORBOX_REPLICATION_LAYOUT,
            REPLICATION_LAYOUT_ATTR_TYPE,
        )
        this.replicationSpans = NodeAttributeProperty(
            this,
            JGONodeAttributeKey.REPLICATORBOX_REPLICATION_SPANS,
            AttrTypes.ANY,
            ReplicatorAccessors.SPANS,
            null,
        )
        this.scrollSnap = attribute(
            model.scrollSnap,
            JGONodeAttributeKey.USERINTERACTION_SCROLL_SNAP,
            SCROLL_SNAP_ATTR_TYPE,
        )
        this.gap = attribute(
            model.gap,
            JGONodeAttributeKey.BOX_GAP,
            ValueType.DIMENSION,
            0.0f,
        )
        this.rows = attribute(
            model.rows,
            JGONodeAttributeKey.REPLICATORBOX_ROWS,
            SPAN_COUNT_TYPE,
        )
        this.columns = attribute(
            model.columns,
            JGONodeAttributeKey.REPLICATORBOX_COLUMNS,
            SPAN_COUNT_TYPE,
            SPAN_COUNT_TYPE.defaultValue(),
        )
        this.justifyItems = attribute(
            model.justifyItems,
            JGONodeAttributeKey.JUSTIFY_ITEMS,
            ALIGN_ITEMS_TYPE,
        )
        this.alignItems = attribute(
            model.alignItems,
            JGONodeAttributeKey.ALIGN_ITEMS,
            ALIGN_ITEMS_TYPE,
            ALIGN_ITEMS_TYPE.defaultValue(),
        )
        this.replicationTemplate = attribute(
            model.replicationTemplate,
            JGONodeAttributeKey.REPLICATORBOX_REPLICATION_TEMPLATE,
            AttrTypes.BOX,
            null,
        )
        // Null when no template is set; every visual child is then header and no replication runs.
        this.templateChild = replicationTemplate.current() as BaseBox?
        templateChild?.uiElement()

        // Items are only recycled for a plain replicated list that scrolls along its layout direction
        val logger = boxContext.scene.services.infra
        // The first matching branch wins, so each disabled case logs exactly one WARN. Recycling
        // needs a constant layout, no extra visual child outside the grids, sizes free of scope
        // references and max child extents, a scroll direction on the layout axis, and no
        // custom-layout parent on that axis.
        isCustomLayout = when {
            // currentLayout() reads only the current value, so the later branches hold only for a
            // constant layout.
            !replicationLayout.isConstant() -> {
                logger.log(JGOLogLevel.WARN) { "Dynamic replicationLayout" }
                false
            }
            // Outside ROW and COLUMN, any visual child other than the template turns recycling
            // off.
            currentLayout() != JGOReplicatorBox.ReplicationLayout.ROW
                    && currentLayout() != JGOReplicatorBox.ReplicationLayout.COLUMN
                    && childBoxes.any {
                it.nodeType().isVisual && it != templateChild
            }
            -> {
                logger.log(JGOLogLevel.WARN) { "Replicator contains other child" }
                false
            }
            // Matched on the size expression's type, so only a scope reference at the top of the
            // expression counts.
            layout.width.expression?.type == ScopeReferenceType -> {
                logger.log(JGOLogLevel.WARN) { "ReplicatorBox contains ScopeReference" }
                false
            }
            layout.height.expression?.type == ScopeReferenceType -> {
                logger.log(JGOLogLevel.WARN) { "ReplicatorBox contains ScopeReference" }
                false
            }
            // Matched on the expression's source text, so a maxChildExtentX mention anywhere in
            // the width expression turns recycling off.
            layout.width.expression?.toCode()?.contains("maxChildExtentX") == true -> {
                logger.log(JGOLogLevel.WARN) { "Replicator contains data referencing max child extent" }
                false
            }
            layout.height.expression?.toCode()?.contains("maxChildExtentY") == true -> {
                logger.log(JGOLogLevel.WARN) { "Replicator contains data referencing max child extent" }
                false
            }
            else -> when (currentLayout()) {
                JGOReplicatorBox.ReplicationLayout.VERTICAL,
                JGOReplicatorBox.ReplicationLayout.COLUMN,
                -> when {
                    // A VERTICAL or COLUMN replicator recycles only if scrollDirection() reports
                    // VERTICAL.
                    scrollDirection() != JGOScrollDirection.VERTICAL -> {
                        logger.log(JGOLogLevel.WARN) {
                            "Replicator is not scrollable vertically"
                        }
                        false
                    }
                    (parent as? BaseBox)?.isCustomLayoutParent(true) == true -> {
                        logger.log(JGOLogLevel.WARN) {
                            "Replicator is inside a vertical custom layout parent"
                        }
                        false
                    }
                    else -> true
                }
                JGOReplicatorBox.ReplicationLayout.HORIZONTAL,
                JGOReplicatorBox.ReplicationLayout.ROW,
                -> when {
                    // A HORIZONTAL or ROW replicator recycles only if scrollDirection() reports
                    // HORIZONTAL.
                    scrollDirection() != JGOScrollDirection.HORIZONTAL -> {
                        logger.log(JGOLogLevel.WARN) {
                            "Replicator is not scrollable horizontally"
                        }
                        false
                    }
                    (parent as? BaseBox)?.isCustomLayoutParent(false) == true -> {
                        logger.log(JGOLogLevel.WARN) {
                            "Replicator is inside a horizontal custom layout parent"
                        }
                        false
                    }
                    else -> true
                }
                // CUSTOM replicas stand at their own bounds, so this layout never recycles.
                JGOReplicatorBox.ReplicationLayout.CUSTOM -> {
                    logger.log(JGOLogLevel.WARN) {
                        "Replicator has a custom replication layout"
                    }
                    false
                }
            }
        }
        // Recycling replicators keep their scroll position as runtime attributes with offset 0.
        // Others read the position through accessors and use NaN as the offset default.
        this.firstVisibleItemIndex = if (isCustomLayout) {
            runtimeAttribute(
                JGONodeAttributeKey.REPLICATORBOX_FIRST_VISIBLE_ITEM_INDEX,
                ValueType.INT,
                ValueType.INT.defaultValue(),
            )
        } else {
            NodeAttributeProperty(
                this,
                JGONodeAttributeKey.REPLICATORBOX_FIRST_VISIBLE_ITEM_INDEX,
                ValueType.INT,
                ReplicatorAccessors.FIRST_VISIBLE_ITEM_INDEX,
                ValueType.INT.defaultValue(),
            )
        }
        this.firstVisibleItemOffset = if (isCustomLayout) {
            runtimeAttribute(
                JGONodeAttributeKey.REPLICATORBOX_FIRST_VISIBLE_ITEM_OFFSET,
                AttrTypes.FLOAT,
                0.0f,
            )
        } else {
            NodeAttributeProperty(
                this,
                JGONodeAttributeKey.REPLICATORBOX_FIRST_VISIBLE_ITEM_OFFSET,
                AttrTypes.FLOAT,
                ReplicatorAccessors.FIRST_VISIBLE_ITEM_OFFSET,
                Float.NaN,
            )
        }
        // Always read through an accessor, with 0 until setAttribute overrides it.
        this.currentItemIndex = NodeAttributeProperty(
            this,
            JGONodeAttributeKey.REPLICATORBOX_CURRENT_ITEM_INDEX,
            AttrTypes.INTEGER,
            ReplicatorAccessors.CURRENT_ITEM_INDEX,
            0,
        )

        // Only visual children take part in the template lookup and the header/footer split;
        // non-visual children are left out of both.
        val visualChildren = childBoxes.filter { it.nodeType().isVisual }
        // Gives -1 when templateChild is null or is not among the visual children.
        val templateIndex = visualChildren.indexOf(templateChild)
        if (templateIndex < 0) {
            // no template child -> all children are header
            this.headerChildren = visualChildren.mapNotNull { it.uiElement() }
            this.footerChildren = emptyList()
        } else {
            // For example, visual children [A, T, B, C] with template T give header [A] and footer
            // [B, C]. Children without a UI element are dropped by mapNotNull.
            this.headerChildren = visualChildren.subList(0, templateIndex).mapNotNull { it.uiElement() }
            this.footerChildren = visualChildren.subList(templateIndex + 1, visualChildren.size)
                .mapNotNull { it.uiElement() }
        }

        // Without both a template and data, replicatedChildren stays empty until a data or
        // template change schedules replication.
        if (templateChild != null && replicationData.current() != null) {
            doReplication()
        }
    }

    /**
     * A recycling replicator saves its first visible index and offset so that restoreState can put
     * them back. The casts expect the runtime attributes to hold an Int and a Float.
     */
    override fun createState(): BoxInstanceStateHolder {
        if (isCustomLayout) {
            return JGORecyclingReplicatorBoxState(
                firstVisibleItemIndex.current() as Int,
                firstVisibleItemOffset.current() as Float,
            )
        }
        return super.createState()
    }

    override fun hasCustomLayout(): Boolean = isCustomLayout

    /**
     * detached is set before reporting so that later onPostLayout calls skip the report and
     * attribute changes skip replication.
     */
    override fun onDetached() {
        detached = true
        reportListViewTime()
        super.onDetached()
    }

    /**
     * Restarts the timer only for scene-variable lists, the only ones reportListViewTime reports.
     */
    override fun onAttached() {
        if (hasSceneVarsList()) {
            timer = boxContext.scene.services.clock.currentTimestamp()
        }
        detached = false
        super.onAttached()
    }

    /**
     * Data and template changes replicate only while the box is attached and the scene is active,
     * and they never reach super.onAttributeChanged.
     */
    override fun onAttributeChanged(key: JGONodeAttributeKey, noPaint: Boolean) {
        when (key) {
            JGONodeAttributeKey.REPLICATORBOX_REPLICATION_DATA,
            JGONodeAttributeKey.REPLICATORBOX_REPLICATION_TEMPLATE,
            -> {
                if (!detached && boxContext.scene.services.state.isActive) {
                    scheduleReplication()
                }
            }
            else -> super.onAttributeChanged(key, noPaint)
        }
    }

    /**
     * Maps each replicator key to its property so that generic attribute code can read and write
     * it; any other key goes to BaseBox.
     */
    override fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? =
        when (attrKey) {
            JGONodeAttributeKey.REPLICATORBOX_REPLICATION_DATA -> replicationData
            JGONodeAttributeKey.REPLICATORBOX_REPLICATION_LAYOUT -> replicationLayout
            JGONodeAttributeKey.REPLICATORBOX_REPLICATION_TEMPLATE -> replicationTemplate
            JGONodeAttributeKey.REPLICATORBOX_FIRST_VISIBLE_ITEM_INDEX -> firstVisibleItemIndex
            JGONodeAttributeKey.REPLICATORBOX_FIRST_VISIBLE_ITEM_OFFSET -> firstVisibleItemOffset
            JGONodeAttributeKey.USERINTERACTION_SCROLL_SNAP -> scrollSnap
            JGONodeAttributeKey.REPLICATORBOX_CURRENT_ITEM_INDEX -> currentItemIndex
            JGONodeAttributeKey.REPLICATORBOX_ROWS -> rows
            JGONodeAttributeKey.REPLICATORBOX_COLUMNS -> columns
            JGONodeAttributeKey.BOX_GAP -> gap
            JGONodeAttributeKey.ALIGN_ITEMS -> alignItems
            JGONodeAttributeKey.JUSTIFY_ITEMS -> justifyItems
            JGONodeAttributeKey.REPLICATORBOX_REPLICATION_SPANS -> replicationSpans
            else -> super.getAttributeParam(attrKey)
        }

    /**
     * Only ROW divides the size among span cells. For example, size 300 with 3 rows and gap 10
     * gives cells of (300-20)/3 ≈ 93.3, so a child spanning 2 gets 10 + 186.7 = 196.7.
     */
    override fun calcRowExtent(
        context: ExpressionContext,
        size: Float,
        child: BaseBox?,
    ): Float = if (replicationLayout.evaluate(context) == JGOReplicatorBox.ReplicationLayout.ROW) {
        calcSpanSize(ReplicatorAccessors.ROW, context, size, child)
    } else {
        size
    }

    /**
     * The COLUMN counterpart of calcRowExtent, using the column count and each child's column
     * span.
     */
    override fun calcColumnExtent(
        context: ExpressionContext,
        size: Float,
        child: BaseBox?,
    ): Float = if (replicationLayout.evaluate(context) == JGOReplicatorBox.ReplicationLayout.COLUMN) {
        calcSpanSize(ReplicatorAccessors.COLUMN, context, size, child)
    } else {
        size
    }

    /**
     * A COLUMN grid with more than one column measures its width from its children; every other
     * case uses BaseBox.
     */
    override fun measureWidth(
        size: JGOContentSize,
        context: ExpressionContext,
    ): Float {
        if (replicationLayout.evaluate(context) == JGOReplicatorBox.ReplicationLayout.COLUMN) {
            val columnCount = columns.evaluate(context)
            if (columnCount > 1) {
                val itemGap = gap.evaluate(context)
                // Each child's share of one column is its margins plus width, minus the gaps
                // inside its span, divided by its span. For example, width 210, zero margins, span
                // 2 and gap 10 give (210-10)/2 = 100.
                val maxItemWidth = getChildren(context)
                    .maxOfOrNull { child ->
                        val columnSpan = (child.layoutAttributes as ReplicatorSpanParams).columnSpan.evaluate(context)
                        // Percentage widths depend on the column width and are not counted
                        val width = if (child.layout.width.expression?.type is PercentType) {
                            0f
                        } else {
                            child.layout.width.evaluate(context).toFloat()
                        }
                        (child.margins.start.evaluate(context) + width + child.margins.end.evaluate(context)
                                - (columnSpan - 1) * itemGap) / columnSpan
                    }

                // Every column is assumed to be as wide as the widest item
                val contentWidth = itemGap * (columnCount - 1) + max(0f, maxItemWidth ?: 0f) * columnCount
                // For example, 3 columns, gap 10 and a widest share of 100 give content 10*2 +
                // 100*3 = 320, plus the padding. With no children the content is just the gaps,
                // and a negative share counts as 0.
                return padding.start.evaluate(context) + contentWidth + padding.end.evaluate(context)
            }
        }
        return super.measureWidth(size, context)
    }

    /**
     * A recycling state restores the position and offset and skips the BaseBox restore; any other
     * state goes to the base class.
     */
    override fun restoreState(state: BoxInstanceStateHolder) {
        if (state is JGORecyclingReplicatorBoxState) {
            firstVisibleItemIndex.set(state.position)
            firstVisibleItemOffset.set(state.offset)
            return
        }
        super.restoreState(state)
    }

    /**
     * Any UiTarget that is not a JGOReplicatorViewState throws ClassCastException here.
     */
    override fun addListener(view: UiTarget) {
        super.addListener(view as JGOReplicatorViewState)
    }

    /**
     * Rebuilds the replicas for the current data. Built old replicas get onPostLayout at once and
     * onDetached later in a UI task; unbuilt lazy ones are skipped because isInitialized is false.
     * The old list is captured before the swap, so the task detaches exactly those replicas.
     */
    fun doReplication() {
        val services = boxContext.scene.services
        timer = services.clock.currentTimestamp()
        lock.lock()
        try {
            val oldReplicas = replicatedChildren
            for (replica in oldReplicas) {
                if (replica.isInitialized()) {
                    replica.value.onPostLayout()
                }
            }
            launchUiTask(services.uiScope) {
                for (replica in oldReplicas) {
                    if (replica.isInitialized()) {
                        replica.value.onDetached()
                    }
                }
            }
            // The template must still be a visual direct child of this box; otherwise the
            // replicator ends up with no replicas.
            val template = templateChild
            // Data that is not a List or null throws here, after the old replicas were already
            // handed to onPostLayout and the detach task.
            val data = replicationData.current() as List<*>?
            replicatedChildren = if (template != null && template.parent == this && template.nodeType().isVisual) {
                // the template itself is never shown
                template.visible = NodeAttributeProperty(
                    template,
                    JGONodeAttributeKey.BOX_VISIBLE,
                    AttrTypes.BOOLEAN,
                    null,
                    false,
                )
                createReplicas(template, data)
            } else {
                emptyList()
            }
            if (contentAttribute.isOverridden) {
                contentAttribute.setOverride(null)
            }
        } finally {
            // Unlocking in finally keeps a failed cast or replica error from leaving the lock
            // held.
            lock.unlock()
        }
    }

    /**
     * Resolves children's bounds by key ordinal, and any other key gives 0. The grid layouts
     * compute position and size from spans. The list layouts compute only the flow position of
     * each replica, leaving the cross axis and the size to the child's own layout.
     */
    override fun resolveFloat(key: JGONodeAttributeKey, child: BaseBox, context: ExpressionContext): Float {
        val childContext = child.boxContext
        val childLayout = child.layout.asFloats()
        // ordinals of the position and size keys
        return when (key.ordinal) {
            // Flows along the row for a replica in HORIZONTAL and for any child in ROW. COLUMN
            // takes the cross-axis cell, and every other case keeps the child's own x.
            JGONodeAttributeKey.BOX_BOUNDS_LEFT.ordinal -> {
                val replication = replicationLayout.evaluate(context)
                if (childContext.replicatedItem != null && replication == JGOReplicatorBox.ReplicationLayout.HORIZONTAL
                    || replication == JGOReplicatorBox.ReplicationLayout.ROW
                ) {
                    calcRowStart(ReplicatorAccessors.ROW, child, context)
                } else if (replication == JGOReplicatorBox.ReplicationLayout.COLUMN) {
                    calcColumnStart(ReplicatorAccessors.COLUMN, child, context)
                } else {
                    childLayout.x.evaluate(context)
                }
            }
            // The mirror of the left edge. COLUMN accessors flow children down the column, and ROW
            // gives the cross-axis cell.
            JGONodeAttributeKey.BOX_BOUNDS_TOP.ordinal -> {
                val replication = replicationLayout.evaluate(context)
                if (childContext.replicatedItem != null && replication == JGOReplicatorBox.ReplicationLayout.VERTICAL
                    || replication == JGOReplicatorBox.ReplicationLayout.COLUMN
                ) {
                    calcRowStart(ReplicatorAccessors.COLUMN, child, context)
                } else if (replication == JGOReplicatorBox.ReplicationLayout.ROW) {
                    calcColumnStart(ReplicatorAccessors.ROW, child, context)
                } else {
                    childLayout.y.evaluate(context)
                }
            }
            // In COLUMN the width is the cross-axis cell size. In ROW it is the size along the
            // flow, stretched to the line's largest item when alignItems resolves to STRETCH.
            JGONodeAttributeKey.BOX_BOUNDS_WIDTH.ordinal -> when (replicationLayout.evaluate(context)) {
                JGOReplicatorBox.ReplicationLayout.COLUMN -> calcColumnSize(ReplicatorAccessors.COLUMN, child, context)
                JGOReplicatorBox.ReplicationLayout.ROW -> calcRowSize(ReplicatorAccessors.ROW, child, context)
                else -> childLayout.width.evaluate(context)
            }
            // The mirror of the width: COLUMN stretches along the flow, and ROW takes the
            // cross-axis cell size.
            JGONodeAttributeKey.BOX_BOUNDS_HEIGHT.ordinal -> when (replicationLayout.evaluate(context)) {
                JGOReplicatorBox.ReplicationLayout.COLUMN -> calcRowSize(ReplicatorAccessors.COLUMN, child, context)
                JGOReplicatorBox.ReplicationLayout.ROW -> calcColumnSize(ReplicatorAccessors.ROW, child, context)
                else -> childLayout.height.evaluate(context)
            }
            else -> 0f
        }
    }

    /**
     * Gives each element a lazy replica built from its index and item. Without recycling every
     * replica is built here, so any exception is logged and the result is no replicas at all. With
     * recycling, creation and any failure wait for the first read. Null or empty data gives an
     * empty list.
     */
    fun createReplicas(template: BaseBox, data: List<*>?): List<Lazy<BaseBox>> {
        if (data != null && !data.isEmpty()) {
            val replicas = ArrayList<Lazy<BaseBox>>(data.size)
            try {
                data.forEachIndexed { index, item ->
                    val replica = lazy { template.createReplica(index, item) }
                    // without recycling every replica is built right away
                    if (!isCustomLayout) {
                        replica.value
                    }
                    replicas.add(replica)
                }
                return replicas
            } catch (e: Exception) {
                boxContext.scene.services.infra.logError(e)
                return emptyList()
            }
        }
        return emptyList()
    }

    /**
     * In ROW and COLUMN, headers come first, then replicas, then footers. For example, with 2
     * headers and 5 replicas, index 1 is a header, 4 is replica 2 and 7 is footer 0. Other layouts
     * index only the replicas. Reading value builds a lazy replica, and an index out of range
     * gives null.
     */
    fun getChildAtIndex(index: Int): BaseBox? {
        if (currentLayout().includesHeaderFooter) {
            if (index < headerChildren.size) {
                return headerChildren.getOrNull(index) as? BaseBox
            } else if (index < headerChildren.size + replicatedChildren.size) {
                return replicatedChildren.getOrNull(index - headerChildren.size)?.value
            } else {
                return footerChildren.getOrNull(index - headerChildren.size - replicatedChildren.size) as? BaseBox
            }
        }
        return replicatedChildren.getOrNull(index)?.value
    }

    /**
     * The first footer follows the last replica rather than its spec sibling. replicationData is
     * evaluated in the context before replicatedChildren is read, as in the other traversals.
     */
    fun previousChildOf(child: BaseBox, context: ExpressionContext): BaseBox? {
        if (child == footerChildren.firstOrNull()) {
            replicationData.evaluate(context)
            return replicatedChildren.lastOrNull()?.value
        }
        return child.boxContext.previousSibling
    }

    /**
     * Steps forward in the index space from getChildIndex. For example, with 2 headers and 3
     * replicas, the child after index 1 is replica 0 and the child after index 4 is footer 0. Null
     * when the child has no index or is the last one.
     */
    private fun nextChildOf(child: BaseBox, context: ExpressionContext): BaseBox? {
        val index = getChildIndex(child, context) ?: return null
        val nextIndex = index + 1
        (headerChildren.getOrNull(nextIndex) as? BaseBox)?.let { return it }
        replicationData.evaluate(context)
        replicatedChildren.getOrNull(nextIndex - headerChildren.size)?.value?.let { return it }
        return footerChildren.getOrNull(nextIndex - headerChildren.size - replicatedChildren.size) as? BaseBox
    }

    /**
     * The walk is lazy, so a take() on the result stops it early and builds only the replicas it
     * reaches.
     */
    private fun previousSiblingSequence(child: BaseBox, context: ExpressionContext): Sequence<BaseBox> = sequence {
        var sibling = previousChildOf(child, context)
        while (sibling != null) {
            yield(sibling)
            sibling = previousChildOf(sibling, context)
        }
    }

    /**
     * Lazy like previousSiblingSequence, stepping forward through nextChildOf until no next child
     * is found.
     */
    private fun nextSiblingSequence(child: BaseBox, context: ExpressionContext): Sequence<BaseBox> = sequence {
        var sibling = nextChildOf(child, context)
        while (sibling != null) {
            yield(sibling)
            sibling = nextChildOf(sibling, context)
        }
    }

    /** True when the replicator has any item, header or footer to show. */
    val hasContent: Boolean
        get() = replicatedChildren.isNotEmpty() || headerChildren.isNotEmpty() || footerChildren.isNotEmpty()

    /**
     * Reads the current value without a context; the cast throws if the value is not a
     * ReplicationLayout.
     */
    fun currentLayout(): JGOReplicatorBox.ReplicationLayout = replicationLayout.current() as JGOReplicatorBox.ReplicationLayout

    /**
     * Finds the cross-axis cell where child starts by replaying the flow of every item before it.
     * Each item adds its span to the running index, and an item that would overflow spanCount
     * starts a new line. Gives 0 for a single line and null when child is none of the header,
     * replicas or footer.
     */
    fun calculateSpanIndex(
        p: ParamResolver,
        child: BaseBox,
        context: ExpressionContext,
    ): Int? {
        val spanCount = p.spanCount(this).evaluate(context)
        if (spanCount <= 1) {
            return 0
        }
        var spanIndex = 0

        // Starts a new line when the span does not fit into the remaining space
        fun accumulateSpan(span: Int) {
            // For example, with spanCount 3 and spans 2 then 2, the index goes 0 → 2, then 4 > 3,
            // so the new line begins after the second item and the index becomes 2.
            val next = spanIndex + span
            spanIndex = if (next > spanCount) span else next
        }

        val itemSpan: Int = run {
            for (element in headerChildren) {
                val span = p.span((element as BaseBox).layoutAttributes as ReplicatorSpanParams).evaluate(context)
                if (element === child) {
                    return@run span
                }
                accumulateSpan(span)
            }

            // Uses the template's span only when it is constant, so that the replicas need not be
            // built to read their spans.
            val templateSpan = replicationTemplate.evaluate(context)?.let { template ->
                p.span(template.layoutAttributes as ReplicatorSpanParams)
                    ?.takeIf { it.isConstant() }
                    ?.current() as Int?
            }
            // Otherwise each replica's own span is read, which builds every replica up to child.
            if (templateSpan == null) {
                replicationData.evaluate(context)
                for (replica in replicatedChildren) {
                    val value = replica.value
                    val span = p.span(value.layoutAttributes as ReplicatorSpanParams).evaluate(context)
                    if (value === child) {
                        return@run span
                    }
                    accumulateSpan(span)
                }
            } else {
                // every replica shares the template's span
                val replicationIndex = child.replicantIndex()
                // For a replica, its replicantIndex copies of the template span come before it.
                // For a footer, the spans of all replicas are added before the footers are walked.
                if (replicationIndex != null) {
                    repeat(replicationIndex) {
                        accumulateSpan(templateSpan)
                    }
                    return@run templateSpan
                }
                replicationData.evaluate(context)
                repeat(replicatedChildren.size) {
                    accumulateSpan(templateSpan)
                }
            }

            for (element in footerChildren) {
                val span = p.span((element as BaseBox).layoutAttributes as ReplicatorSpanParams).evaluate(context)
                if (element === child) {
                    return@run span
                }
                accumulateSpan(span)
            }
            // A non-local return out of the inline run, so calculateSpanIndex itself gives null.
            return null
        }

        // An item that does not fit in the rest of the line moves to cell 0. For example,
        // spanCount 3, spanIndex 2 and itemSpan 2 give 0.
        return if (itemSpan + spanIndex > spanCount) 0 else spanIndex
    }

    /**
     * Setting the current item index scrolls to that item. Null clears the override, and a value
     * that is not an integer is ignored.
     */
    override fun setAttribute(attrKey: JGONodeAttributeKey, value: Any?) {
        when (attrKey) {
            JGONodeAttributeKey.REPLICATORBOX_CURRENT_ITEM_INDEX -> {
                val currentIndex = currentItemIndex
                if (value == null) {
                    currentIndex.setOverride(null)
                    return
                }
                // The count is taken in the same index space as getChildAtIndex, so the wrapped
                // index points at a header, replica or footer alike.
                val itemCount = if (currentLayout().includesHeaderFooter) {
                    headerChildren.size + footerChildren.size + replicatedChildren.size
                } else {
                    replicatedChildren.size
                }

                val index = ValueConverter.toIntOrNull(value) ?: return
                // negative indices count from the end
                val wrappedIndex = if (itemCount <= 0) {
                    0
                } else {
                    ((index % itemCount) + itemCount) % itemCount
                }

                // A recycling list jumps by resetting its first visible item. Other lists scroll
                // to the child's current offset on the layout axis, and return without updating
                // currentItemIndex when the child or the axis is missing.
                if (isCustomLayout) {
                    firstVisibleItemOffset.set(0f)
                    firstVisibleItemIndex.set(wrappedIndex)
                } else {
                    val child = getChildAtIndex(wrappedIndex) ?: return
                    val vertical = isVerticalLayout(this, ExpressionContext.EMPTY) ?: return
                    val childLayout = child.layout
                    if (vertical) {
                        scrollY.set(childLayout.offsetY.current())
                    } else {
                        scrollX.set(childLayout.offsetX.current())
                    }
                }
                currentIndex.setOverride(wrappedIndex)
            }
            else -> super.setAttribute(attrKey, value)
        }
    }

    /**
     * True only when the data expression is not constant, its source text mentions scene.vars.,
     * and its current value is non-null. This gates both the timer and the report.
     */
    fun hasSceneVarsList(): Boolean {
        val data = replicationData
        if (!data.isConstant()) {
            val code = data.expression?.toCode()
            if (!code.isNullOrEmpty() && code.contains("scene.vars.") && data.current() != null) {
                return true
            }
        }
        return false
    }

    /**
     * Yields header, replicas and footer in index order, whatever the layout; iterating builds
     * every lazy replica it reaches.
     */
    override fun getChildren(
        context: ExpressionContext,
        bindToContext: Boolean,
        bindWithContext: Boolean,
    ): Sequence<BaseBox> = sequence {
        for (element in headerChildren) {
            yield(element as BaseBox)
        }
        replicationData.evaluate(context)
        for (replica in replicatedChildren) {
            yield(replica.value)
        }
        for (element in footerChildren) {
            yield(element as BaseBox)
        }
    }

    /**
     * Reports how long a scene-variable list has been shown, measured from timer to now.
     */
    fun reportListViewTime() {
        if (hasSceneVarsList()) {
            // The variable name is everything after the first scene.vars. in the expression
            // source; for example, the code scene.vars.items gives items. Null when nothing
            // follows.
            val varName = replicationData.expression?.toCode()?.let { code ->
                val start = code.indexOf("scene.vars.")
                if (start > -1 && start + "scene.vars.".length < code.length) {
                    code.substring(start + "scene.vars.".length)
                } else {
                    null
                }
            }
            val scene = boxContext.scene
            val reporter = scene.services.reporter
            val info = reportInfoOf(scene.sceneRef, scene.content)
            val listTimer = timer
            val params = HashMap<String, String>()
            // A null varName prints as null in the message but is sent as an empty list_var.
            var message = "list $info.$varName"
            if (listTimer != null) {
                val duration = SdkReporter.formatSeconds(listTimer.elapsedUntil(scene.services.clock.currentTimestamp()))
                params["duration"] = duration
                message = "$message in $duration secs"
            }

            params["list_var"] = varName ?: ""
            info.target?.let { params["list"] = it.name }
            info.content?.let { params["list_contentId"] = it.id }

            reporter.report(JGOReportEventType.LIST_VIEW_TIME, info, message, params)
        }
    }

    /**
     * Finds the largest margin-box size on child's line: child itself, up to spanIndex siblings
     * before it and up to spanCount - spanIndex - 1 after it. For example, spanCount 3 and
     * spanIndex 1 take one sibling on each side. max() never sees an empty sequence because child
     * is always in it.
     */
    private fun maxSiblingExtent(
        p: ParamResolver,
        child: BaseBox,
        spanIndex: Int,
        spanCount: Int,
        context: ExpressionContext,
    ): Float {
        return (sequenceOf(child) +
                previousSiblingSequence(child, context).take(spanIndex) +
                nextSiblingSequence(child, context).take(spanCount - spanIndex - 1))
            .map {
                p.marginStart(it.margins).evaluate(context) + p.size(it.layout).evaluate(context) +
                        p.marginEnd(it.margins).evaluate(context)
            }
            .max()
    }

    /**
     * Maps a direct child into the header–replica–footer index space. Other layouts give the
     * replica index alone, which is null for non-replicas, and a child of another box gives null.
     */
    override fun getChildIndex(child: BaseBox, context: ExpressionContext): Int? {
        if (child.parent === this) {
            if (!currentLayout().includesHeaderFooter) {
                return child.replicantIndex()
            }

            val replicationIndex = child.replicantIndex()
            if (replicationIndex != null) {
                return headerChildren.size + replicationIndex
            }

            val element = child as UiElement
            headerChildren.indexOf(element).takeIf { it >= 0 }?.let { return it }

            replicationData.evaluate(context)
            footerChildren.indexOf(element).takeIf { it >= 0 }?.let {
                return replicatedChildren.size + headerChildren.size + it
            }
        }
        return null
    }

    /**
     * Computes the start along the flow and gives 0 when isCustomLayout is true. On a multi-line
     * grid the child starts after the previous line, is shifted within its line for CENTER or END,
     * and then gets its start margin. On a single line it starts after the previous child plus the
     * gap.
     */
    fun calcRowStart(
        p: ParamResolver,
        child: BaseBox,
        context: ExpressionContext,
    ): Float {
        var start = 0f
        if (!isCustomLayout) {
            val spanCount = p.spanCount(this).evaluate(context)
            if (spanCount > 1) {
                val spanIndex = calculateSpanIndex(p, child, context)
                if (spanIndex != null) {
                    // start after the items of the previous line
                    val previousEnd = previousSiblingSequence(child, context)
                        .drop(spanIndex)
                        .take(spanCount)
                        .maxOfOrNull { p.trailingEdge(it.layout).evaluate(context) }
                    if (previousEnd != null) {
                        start = previousEnd + gap.evaluate(context)
                    }
                    val marginStart = p.marginStart(child.margins).evaluate(context)
                    val align = p.alignItems(this).evaluate(context)
                    // For example, with line extent 120, zero margins and size 80, END gives start
                    // + 40 and CENTER gives 60 + start - 40 = start + 20.
                    when (align) {
                        JGOFlexBox.AlignItems.CENTER, JGOFlexBox.AlignItems.END -> {
                            val extent = maxSiblingExtent(p, child, spanIndex, spanCount, context)
                            val size = p.size(child.layout).evaluate(context)
                            val emptySpace = extent - marginStart - p.marginEnd(child.margins).evaluate(context)
                            start = if (align == JGOFlexBox.AlignItems.END) {
                                start + emptySpace - size
                            } else {
                                emptySpace / 2 + start - size / 2
                            }
                        }
                        else -> {}
                    }
                    return start + marginStart
                }
            } else {
                // For example, a previous child at 100 with extent 50 and gap 8 puts this child at
                // 158.
                val previous = previousChildOf(child, context)
                if (previous != null) {
                    val position = p.position(previous.layout).evaluate(context)
                    val end = p.extent(previous.layout).evaluate(context) + position
                    return gap.evaluate(context) + end
                }
            }
        }
        return 0f
    }

    /**
     * Cells are equal slices of the container's cross size after the gaps. For example, cross size
     * 320 with 3 cells and gap 10 gives cells of 100, so spanIndex 2 starts at 220. CENTER and END
     * then shift within the spanned cells before the start margin is added.
     */
    fun calcColumnStart(
        p: ParamResolver,
        child: BaseBox,
        context: ExpressionContext,
    ): Float {
        if (!isCustomLayout) {
            val spanCount = p.spanCount(this).evaluate(context)
            val spanIndex = calculateSpanIndex(p, child, context)
            if (spanIndex != null) {
                val align = p.crossAlignItems(this).evaluate(context)
                val marginStart = p.crossMarginStart(child.margins).evaluate(context)
                // Cell 0 with START or STRETCH needs no cell arithmetic: the child sits at its
                // start margin.
                if (spanIndex == 0 && (align == JGOFlexBox.AlignItems.START || align == JGOFlexBox.AlignItems.STRETCH)) {
                    return marginStart
                }
                val itemGap = gap.evaluate(context)
                val cellSize = (p.crossContainerSize(layout).evaluate(context) - (spanCount - 1) * itemGap) / spanCount
                var start = (cellSize + itemGap) * spanIndex
                when (align) {
                    JGOFlexBox.AlignItems.CENTER, JGOFlexBox.AlignItems.END -> {
                        val span = p.span(child.layoutAttributes as ReplicatorSpanParams).evaluate(context)
                        val emptySpace = itemGap * (span - 1) + cellSize * span - marginStart -
                                p.crossMarginEnd(child.margins).evaluate(context)
                        val size = p.crossSize(child.layout).evaluate(context)
                        start = if (align == JGOFlexBox.AlignItems.END) {
                            start + emptySpace - size
                        } else {
                            emptySpace / 2 + start - size / 2
                        }
                    }
                    else -> {}
                }
                return start + marginStart
            }
        }
        return 0f
    }

    /**
     * Gives the size of the cells a child spans, counting the gaps inside the span. A null child,
     * or one without span params, counts as span 1, and one line returns size unchanged.
     */
    private fun calcSpanSize(
        p: ParamResolver,
        context: ExpressionContext,
        size: Float,
        child: BaseBox?,
    ): Float {
        val spanCount = p.spanCount(this).evaluate(context)
        if (spanCount > 1) {
            val itemGap = gap.evaluate(context)
            val cellSize = (size - (spanCount - 1) * itemGap) / spanCount
            val span = (child?.layoutAttributes as? ReplicatorSpanParams)?.let { p.span(it) }?.evaluate(context) ?: 1
            return itemGap * (span - 1) + cellSize * span
        }
        return size
    }

    /**
     * Only STRETCH on a multi-line grid stretches the child to its line's largest item minus its
     * own margins. A child that calculateSpanIndex cannot place gets 0, and every other case keeps
     * the child's own size.
     */
    fun calcRowSize(
        p: ParamResolver,
        child: BaseBox,
        context: ExpressionContext,
    ): Float {
        if (p.alignItems(this).evaluate(context) == JGOFlexBox.AlignItems.STRETCH) {
            val spanCount = p.spanCount(this).evaluate(context)
            if (spanCount > 1) {
                val spanIndex = calculateSpanIndex(p, child, context)
                if (spanIndex != null) {
                    return maxSiblingExtent(p, child, spanIndex, spanCount, context) -
                            p.marginStart(child.margins).evaluate(context) - p.marginEnd(child.margins).evaluate(context)
                }
                return 0f
            }
            return p.size(child.layout).evaluate(context)
        }
        return p.size(child.layout).evaluate(context)
    }

    /**
     * Each child gets ReplicatorSpanParams, the type the span code casts layoutAttributes to.
     */
    override fun createChildAttributes(childBox: BaseBox, childSpec: BoxSpecModel): BoxAttributeProvider =
        ReplicatorSpanParams(childBox, childSpec)

    /**
     * STRETCH fills the spanned cells minus the cross margins. For example, cross size 320, 3
     * cells, gap 10 and span 2 give 210 minus the margins.
     */
    fun calcColumnSize(
        p: ParamResolver,
        child: BaseBox,
        context: ExpressionContext,
    ): Float {
        if (p.crossAlignItems(this).evaluate(context) == JGOFlexBox.AlignItems.STRETCH) {
            return calcSpanSize(p, context, p.crossContainerSize(layout).evaluate(context), child) -
                    p.crossMarginStart(child.margins).evaluate(context) -
                    p.crossMarginEnd(child.margins).evaluate(context)
        }
        return p.crossSize(child.layout).evaluate(context)
    }

    /**
     * Reports after every layout pass while the box is attached. The timer is not reset, so each
     * report measures from the same start.
     */
    override fun onPostLayout() {
        if (detached) return

        reportListViewTime()
    }

    /**
     * Replicates synchronously and then notifies listeners that the replication data changed.
     */
    fun scheduleReplication() {
        val services = boxContext.scene.services
        services.clock.currentTimeMillis()
        doReplication()
        services.attributeEvents.notifyChanged(this, JGONodeAttributeKey.REPLICATORBOX_REPLICATION_DATA)
    }
}

/*
 * Attribute values read untyped are numbers (gap and sizes Floats, counts and spans Ints); these let
 * the layout above compute with them as they are read.
 */

private fun Any?.toFloat(): Float = (this as Number).toFloat()

/**
 * Like toFloat, this throws ClassCastException for null or a non-number value.
 */
private fun Any?.toInt(): Int = (this as Number).toInt()

/**
 * Lets an evaluated count be compared with an Int, as in spanCount > 1.
 */
private operator fun Any?.compareTo(other: Int): Int = toInt().compareTo(other)

/**
 * Used for span arithmetic such as columnSpan - 1.
 */
private operator fun Any?.minus(other: Int): Int = toInt() - other

/**
 * Adds an untyped evaluated number to a Float, as when a start margin is added to a width.
 */
private operator fun Any?.plus(other: Float): Float = toFloat() + other

/**
 * Adds an untyped number to a Float, as in the margin sums of the span code.
 */
private operator fun Float.plus(other: Any?): Float = this + other.toFloat()

/**
 * Divides by an untyped span count, as in the cell-size formulas.
 */
private operator fun Float.div(other: Any?): Float = this / other.toFloat()

/**
 * Multiplies a Float by an untyped span, as in cellSize * span.
 */
private operator fun Float.times(other: Any?): Float = this * other.toFloat()

/**
 * Multiplies an Int by an untyped gap, as in (spanCount - 1) * itemGap.
 */
private operator fun Int.times(other: Any?): Float = this * other.toFloat()

/**
 * Multiplies an untyped gap by an Int count, as in itemGap * (columnCount - 1).
 */
private operator fun Any?.times(count: Int): Float = toFloat() * count

/** The layout parameters of a template box read from an attribute. */
private val Any.layoutAttributes: BoxAttributeProvider? get() = (this as BaseBox).layoutAttributes
