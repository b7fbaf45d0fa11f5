package com.calreren.sdk.box

import com.calreren.sdk.util.ScaleType
import layout.AttributeBinding
import app.box.layout.AttrValueType
import app.box.layout.BoxBorder
import app.box.layout.BoxBounds
import app.box.layout.BoxSpacing
import app.box.layout.BoxTypeProvider
import app.box.layout.RoundedCornerAttributes
import app.box.layout.SceneComponent
import app.modules.ExpressionContext
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOCauseType
import app.serialization.ValueModel
import com.calreren.sdk.box.params.JGOBoxType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOBoxModel
import com.calreren.sdk.ui.BoxItem
import com.calreren.sdk.ui.Confirm
import com.calreren.sdk.ui.JGOViewBindings
import com.calreren.sdk.ui.UiElement
import com.calreren.sdk.ui.UiListenable
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.util.ColorConstants
import com.calreren.sdk.util.HexColor
import kotlin.math.max

/**
 * One box of a scene's tree, built by BoxFactory from its model. It owns the box's attributes
 * (bounds, padding, margin, border, corners, style and the common box attributes), resolves them
 * by key, re-evaluates them when what they read changes, and pushes every change to the views
 * registered with addListener. Its parent lays it out: the parent is the box that holds it, or
 * for a scene's root box the screen or the include box that hosts the scene.
 */
abstract class BaseBox(
    val parameters: BoxParameters,
    direction: JGOScrollDirection = JGOScrollDirection.NONE,
) : AttributeBinder(), IntrinsicSizeProvider, UiListenable, com.calreren.sdk.ui.Document, com.calreren.sdk.ui.JGOBoxViewModel,
    JGOScrollableBox {

    val boxContext: BoxParameters get() = parameters
    val context: BoxParameters get() = parameters
    val scene: JGOScene get() = parameters.scene
    val spec: JGOBoxModel get() = parameters.spec

    val type: JGOBoxType get() = parameters.spec.type
    val boxType: JGOBoxType get() = type
    fun boxType(): JGOBoxType = type

    val id: String? get() = parameters.spec.boxId
    val name: String? get() = parameters.spec.name

    val parent: IntrinsicSizeProvider get() = parameters.parent
    val prevSibling: BaseBox? get() = parameters.prevSibling

    /**
     * What sizes this box: its parent.
     */
    val intrinsicSize: IntrinsicSizeProvider get() = parameters.parent

    /**
     * The pager this box is a page of, if its parent is one.
     */
    internal val pager: JGOPagerBox? get() = parameters.parent as? JGOPagerBox

    val scrollDirection: JGOScrollDirection = direction
    fun scrollDirection(): JGOScrollDirection = scrollDirection

    /** Whether the box scrolls its content along some axis. */
    fun isScrollable(): Boolean = scrollDirection != JGOScrollDirection.NONE

    override fun canScroll(): Boolean = isScrollable()

    /** The box's SWIPE child, whose actions run on a horizontal swipe over the box; null for none. */
    override val swipeAction: SwipeBox? get() = children.firstNotNullOfOrNull { it as? SwipeBox }

    /** The box's PULL child, whose action runs when the box is pulled to refresh; null for none. */
    override val pullToRefresh: PullToRefreshBox? get() = children.firstNotNullOfOrNull { it as? PullToRefreshBox }

    /**
     * The boxes built from the model's children, in order. They are built on first use, once this box
     * exists, since each child needs its parent: BoxFactory asks for them after building the box, and a
     * box type whose construction reads them (a replicator finds its template among them) has them then.
     */
    val children: List<BaseBox> by lazy { BoxFactory.createChildren(this) }

    val isDisposed: Boolean get() = disposed

    private val listeners = LinkedHashSet<UiTarget>()

    val bounds = BoxBounds(this, parameters.spec)
    val padding = BoxSpacing(this, parameters.spec, 1)
    val margin = BoxSpacing(this, parameters.spec, 0)
    val border = BoxBorder(this, parameters.spec)
    val corners = RoundedCornerAttributes(this, parameters.spec)
    val style = BoxStyle(this, parameters.spec)

    /**
     * Where the box stands: its offset bounds, as its parent has laid them out.
     */
    val frame: BoxBounds get() = bounds

    /**
     * The space kept around the box inside its parent: its margin.
     */
    val insets: BoxSpacing get() = margin

    /**
     * The box's width and height as its parent lays them out: its offset bounds.
     */
    val dimensions: BoxBounds get() = bounds

    val margins: BoxSpacing get() = margin

    /**
     * What lays the box out and gives it room: its parent.
     */
    val container: IntrinsicSizeProvider get() = parameters.parent

    /**
     * The attributes the parent lays this box out with (a flex child's grow and align-self, ...),
     * or null when the parent keeps none.
     */
    val childAttributes: BoxAttributeProvider? =
        (parameters.parent as? BaseBox)?.createChildAttributes(this, parameters.spec)

    var visible = attrValueTypeFor(parameters.spec.visible, JGONodeAttributeKey.BOX_VISIBLE, AttrValueType.BOOLEAN, true)
    val accessibilityLabel =
        attrValueTypeFor(parameters.spec.accessibilityLabel, JGONodeAttributeKey.BOX_ACCESSIBILITY_LABEL, AttrValueType.STRING)
    val pressable = attrValueTypeFor(parameters.spec.pressable, JGONodeAttributeKey.USERINTERACTION_PRESSABLE, AttrValueType.BOOLEAN, true)
    val scrollX = attrValueTypeFor(parameters.spec.scrollX, JGONodeAttributeKey.BOX_SCROLL_X, AttrValueType.FLOAT, 0f)
    val scrollY = attrValueTypeFor(parameters.spec.scrollY, JGONodeAttributeKey.BOX_SCROLL_Y, AttrValueType.FLOAT, 0f)

    /**
     * An attribute of this box read from its model value: a keyword or an expression is evaluated
     * against the box, anything else is converted once. Without a model value the attribute holds
     * defaultValue.
     */
    fun attrValueTypeFor(
        value: ValueModel?,
        key: JGONodeAttributeKey,
        valueType: SceneComponent,
        defaultValue: Any? = valueType.initialValue(),
    ): NodeAttributeProperty = AttrValueType.fromModelValue(this, value, key, valueType, defaultValue)

    /**
     * The same, for the model value of a box type's own field.
     */
    fun modelAttribute(
        value: ValueModel?,
        attributeKey: JGONodeAttributeKey,
        expectedType: SceneComponent,
        defaultValue: Any?,
    ): NodeAttributeProperty = AttrValueType.fromModelValue(this, value, attributeKey, expectedType, defaultValue)

    /**
     * An attribute the box keeps itself, not read from the model: it starts at initialValue and
     * changes when set.
     */
    fun attribute(key: JGONodeAttributeKey, valueType: SceneComponent, initialValue: Any?): NodeAttributeProperty =
        AttrValueType.ofValue(this, key, valueType, initialValue)

    /*
     * The names box types build their attributes by. Each is one of the three above: read from
     * the model with the type's initial value, read from the model with a default, or kept by the
     * box.
     */

    fun attribute(value: ValueModel?, key: JGONodeAttributeKey, type: SceneComponent, default: Any? = type.initialValue()): NodeAttributeProperty =
        modelAttribute(value, key, type, default)

    fun applyDefault(value: ValueModel?, key: JGONodeAttributeKey, type: SceneComponent): NodeAttributeProperty =
        attrValueTypeFor(value, key, type)

    fun createBoundProperty(spec: ValueModel?, key: JGONodeAttributeKey, type: SceneComponent): NodeAttributeProperty =
        attrValueTypeFor(spec, key, type)

    fun enumAttribute(value: ValueModel?, key: JGONodeAttributeKey, type: SceneComponent): NodeAttributeProperty =
        attrValueTypeFor(value, key, type)

    fun taggedAttribute(value: ValueModel?, key: JGONodeAttributeKey, type: SceneComponent): NodeAttributeProperty =
        attrValueTypeFor(value, key, type)

    fun ofExpression(value: ValueModel?, key: JGONodeAttributeKey, type: SceneComponent, default: Any?): NodeAttributeProperty =
        modelAttribute(value, key, type, default)

    fun createValueProperty(
        base: ValueModel?,
        key: JGONodeAttributeKey,
        type: SceneComponent,
        defaultValue: Any?,
    ): NodeAttributeProperty = modelAttribute(base, key, type, defaultValue)

    fun createAttribute(value: ValueModel?, key: JGONodeAttributeKey, type: SceneComponent, default: Any? = type.initialValue()): NodeAttributeProperty =
        modelAttribute(value, key, type, default)

    fun createProperty(
        value: ValueModel?,
        key: JGONodeAttributeKey,
        converter: SceneComponent,
        default: Any? = converter.initialValue(),
    ): NodeAttributeProperty = modelAttribute(value, key, converter, default)

    fun createAttributeProperty(
        value: ValueModel?,
        key: JGONodeAttributeKey,
        type: SceneComponent,
        rawDefault: Any?,
    ): NodeAttributeProperty = modelAttribute(value, key, type, rawDefault)

    fun numberAttribute(value: ValueModel?, key: JGONodeAttributeKey, type: SceneComponent, default: Any?): NodeAttributeProperty =
        modelAttribute(value, key, type, default)

    fun createConstantProperty(key: JGONodeAttributeKey, type: SceneComponent, initialValue: Any?): NodeAttributeProperty =
        attribute(key, type, initialValue)

    fun createStateProperty(key: JGONodeAttributeKey, type: SceneComponent, initialValue: Any?): NodeAttributeProperty =
        attribute(key, type, initialValue)

    fun runtimeAttribute(key: JGONodeAttributeKey, type: SceneComponent, default: Any?): NodeAttributeProperty =
        attribute(key, type, default)

    fun localAttribute(attributeKey: JGONodeAttributeKey, expectedType: SceneComponent, defaultValue: Any?): NodeAttributeProperty =
        attribute(attributeKey, expectedType, defaultValue)

    /**
     * An attribute not read from the model whose value, until it is set, is what defaultExpr
     * computes, kept within possibleValues.
     */
    fun rangedAttribute(rawAttribute: JGONodeAttributeKey, possibleValues: SceneComponent, defaultExpr: BoxTypeProvider): NodeAttributeProperty =
        AttrValueType.ofExpression(this, rawAttribute, possibleValues, defaultExpr)

    fun services(): BoxServices = scene.context

    override fun createHandle(): InfraUtilPair? = scene.context.binding

    /**
     * Which replicated item this box stands for, or null when it is not one.
     */
    fun replicantIndex(): Int? = parameters.replicantSpec?.index

    fun uiElement(): UiElement? = this as? UiElement

    /**
     * What the Compose layers render for this box: the box itself, or null for a box that has no
     * view of its own (a hidden field, the action boxes; see [JGOViewBindings.hasView]).
     */
    open fun toBoxItem(): BoxItem? = if (JGOViewBindings.hasView(type)) this else null

    /**
     * Layout attributes this box keeps for a child; none unless the box lays its children out.
     */
    open fun createChildAttributes(childBox: BaseBox, childSpec: JGOBoxModel): BoxAttributeProvider? = null

    fun childBoxes(): List<BaseBox> = children

    fun children(): List<BaseBox> = children

    /**
     * Redraws the box: every registered view gets its attributes again.
     */
    fun invalidate() = update()

    /**
     * The children, without the hidden ones unless hidden is set, and with their descendants too
     * when deep is set.
     */
    open fun getChildren(context: ExpressionContext, deep: Boolean, hidden: Boolean): Sequence<BaseBox> {
        val direct = children.asSequence().filter { hidden || it.isVisible(context) }
        return if (deep) direct.flatMap { sequenceOf(it) + it.getChildren(context, true, hidden) } else direct
    }

    /**
     * The first box with that name in this box's subtree, this box included.
     */
    open fun findChildByName(name: String, context: ExpressionContext): BaseBox? {
        if (this.name == name) return this
        return children.firstNotNullOfOrNull { it.findChildByName(name, context) }
    }

    fun isVisible(context: ExpressionContext): Boolean = visible.resolve(context) as Boolean? ?: true

    /**
     * Whether the box has a size to measure: it is not disposed and it is visible. A hidden box
     * takes no room, so what reads its size gets the initial value.
     */
    fun isMeasured(context: ExpressionContext): Boolean = !disposed && isVisible(context)

    fun isDefined(context: ExpressionContext): Boolean = isMeasured(context)

    /**
     * The groups of attributes getAttribute looks in, after the box's own.
     */
    open fun getAttributes(): Sequence<AttributeProvider> =
        sequenceOf(bounds, padding, margin, border, corners, style) + listOfNotNull(childAttributes)

    /**
     * The attribute stored under key: the box's own first, then the shared groups. Null when the
     * box has none.
     */
    open fun getAttribute(attrKey: JGONodeAttributeKey): NodeAttributeProperty? =
        getAttributeParam(attrKey) ?: getAttributes().firstNotNullOfOrNull { it.getAttribute(attrKey) }

    /**
     * The box's own attributes. Box types add theirs and fall back to this.
     */
    open fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? = when (attrKey) {
        JGONodeAttributeKey.BOX_VISIBLE -> visible
        JGONodeAttributeKey.BOX_ACCESSIBILITY_LABEL -> accessibilityLabel
        JGONodeAttributeKey.USERINTERACTION_PRESSABLE -> pressable
        JGONodeAttributeKey.BOX_SCROLL_X -> scrollX
        JGONodeAttributeKey.BOX_SCROLL_Y -> scrollY
        else -> null
    }

    /**
     * Sets an attribute to a value, as SET_LAYER_PROPERTY does. Writes after disposal and to keys
     * the box does not have are dropped.
     */
    open fun setAttribute(attrKey: JGONodeAttributeKey, value: Any?) {
        if (disposed) return
        getAttribute(attrKey)?.setValue(value)
    }

    /**
     * Something an attribute of this box reads has changed: the attribute is evaluated again, and
     * a new value reaches the views through unobserve.
     */
    override fun onObservedChanged(attrKey: JGONodeAttributeKey, value: Any?) {
        if (disposed) return
        getAttribute(attrKey)?.update(value)
    }

    /**
     * An attribute of this box has a new value: every registered view gets it.
     */
    open fun onAttributeChanged(key: JGONodeAttributeKey, fromSceneTemplate: Boolean) = showInViews(key)

    /** Every registered view gets the attribute under key. */
    fun showInViews(key: JGONodeAttributeKey) {
        val views = synchronized(listeners) { listeners.toList() }
        views.forEach { JGOViewBindings.applyBoxAttributes(this, it, setOf(key)) }
    }

    /**
     * What reads the attribute under key, and the views, hear that it has a new value; the box's own
     * reaction to a change (onAttributeChanged) does not run, as the replicator tells of the data it
     * has just replicated.
     */
    fun notifyChanged(key: JGONodeAttributeKey) {
        super.unobserve(key, false)
        showInViews(key)
    }

    /**
     * The attribute under key has a new value: what reads it is told, then the views.
     */
    override fun unobserve(key: JGONodeAttributeKey, cascade: Boolean) {
        super.unobserve(key, cascade)
        onAttributeChanged(key, false)
    }

    /**
     * Registers a view of this box: it gets every attribute now and each change later.
     */
    override fun addListener(view: UiTarget) {
        synchronized(listeners) { listeners.add(view) }
        JGOViewBindings.applyBoxAttributes(this, view, JGONodeAttributeKey.entries.toSet())
    }

    fun removeListener(view: UiTarget) {
        synchronized(listeners) { listeners.remove(view) }
    }

    /** The view this box is shown in: the first registered one, or null while none is. */
    val uiTarget: UiTarget? get() = synchronized(listeners) { listeners.firstOrNull() }

    /**
     * Registers [view] the way [addListener] does here, for boxes whose own addListener hands the
     * view to a binder.
     */
    fun registerView(view: UiTarget) {
        synchronized(listeners) { listeners.add(view) }
        JGOViewBindings.applyBoxAttributes(this, view, JGONodeAttributeKey.entries.toSet())
    }

    /** The views registered for this box, oldest first. */
    val registeredViews: List<UiTarget> get() = synchronized(listeners) { listeners.toList() }

    /**
     * Forgets the views registered for this box (its children keep theirs), as the composable that
     * showed them leaves.
     */
    fun removeViews() {
        synchronized(listeners) { listeners.clear() }
    }

    /**
     * Resets the input this subtree holds. Boxes with state of their own (signature, form fields)
     * clear it and then their children.
     */
    override fun reset() {
        children.forEach { it.reset() }
    }

    /**
     * Applies every attribute again to every registered view.
     */
    open fun update() {
        val views = synchronized(listeners) { listeners.toList() }
        views.forEach { JGOViewBindings.applyBoxAttributes(this, it, JGONodeAttributeKey.entries.toSet()) }
    }

    /**
     * The attributes attrs of this box have new values: every registered view gets them.
     */
    fun applyAttributeChange(attrs: Set<JGONodeAttributeKey>) {
        val views = synchronized(listeners) { listeners.toList() }
        views.forEach { JGOViewBindings.applyBoxAttributes(this, it, attrs) }
    }

    /**
     * The scene is on screen now.
     */
    open fun onShown() {
        children.forEach { it.onShown() }
    }

    /**
     * The box's view was put on screen.
     */
    open fun onAttached() {
        children.forEach { it.onAttached() }
    }

    /**
     * The box's view was taken off screen; the box itself stays.
     */
    open fun onDetached() {
        children.forEach { it.onDetached() }
    }

    /**
     * The app went to the background: what the subtree runs or measures on screen stops.
     */
    open fun onStop() {
        children.forEach { it.onStop() }
    }

    /**
     * The screen that shows the scene was paused: the subtree pauses what it plays.
     */
    open fun onPause() {
        children.forEach { it.onPause() }
    }

    /**
     * The screen that shows the scene came back to the front.
     */
    open fun onResume() {
        children.forEach { it.onResume() }
    }

    /**
     * Releases what the box holds; it is never used again. dispose has disposed the children
     * already, so this is the box's own part.
     */
    open fun onDispose() {
        synchronized(listeners) { listeners.clear() }
    }

    /**
     * The state the box keeps across a scene's rebuild: by default where it is scrolled to.
     */
    open fun createState(): BoxInstanceStateHolder = JGOScrollableBoxState(
        (scrollX.defaultValue as Number?)?.toFloat() ?: 0f,
        (scrollY.defaultValue as Number?)?.toFloat() ?: 0f,
    )

    /**
     * Takes back a state that createState gave; one of another kind is ignored.
     */
    open fun restoreState(state: BoxInstanceStateHolder) {
        if (state is JGOScrollableBoxState) {
            scrollX.setValue(state.scrollX)
            scrollY.setValue(state.scrollY)
        }
    }

    /*
     * Pressing the box: its press handler runs, after the confirmation its model asks for, and
     * then its secondary press handler.
     */

    private val pressConfirmation =
        attrValueTypeFor(parameters.spec.pressConfirmation, JGONodeAttributeKey.NONE, AttrValueType.BOOLEAN, false)
    private val pressConfirmationMessage =
        attrValueTypeFor(parameters.spec.pressConfirmationMessage, JGONodeAttributeKey.NONE, AttrValueType.STRING)
    private val pressConfirmationYesLabel =
        attrValueTypeFor(parameters.spec.pressConfirmationYesLabel, JGONodeAttributeKey.NONE, AttrValueType.STRING, "Yes")
    private val pressConfirmationNoLabel =
        attrValueTypeFor(parameters.spec.pressConfirmationNoLabel, JGONodeAttributeKey.NONE, AttrValueType.STRING, "No")

    val pressActionData: ActionParameters? by lazy {
        ActionParameters.createParameters(this, parameters.spec.pressHandler, JGOCauseType.CT_BUTTON_PRESS)
    }

    val followUpActionData: ActionParameters? by lazy {
        ActionParameters.createParameters(this, parameters.spec.secondaryPressHandler, JGOCauseType.CT_BUTTON_PRESS)
    }

    fun hasPressAction(): Boolean = parameters.spec.pressHandler != null

    /**
     * A box that is not pressable takes no press.
     */
    val locked: Boolean get() = pressable.defaultValue == false

    /**
     * The confirmation to ask before the press action runs, or null when it runs at once.
     */
    fun pressEffect(): Confirm? {
        if (pressConfirmation.defaultValue != true) return null
        val message = (pressConfirmationMessage.defaultValue as String?)?.takeIf { it.isNotBlank() } ?: return null
        return Confirm(
            message = message,
            confirmBtn = (pressConfirmationYesLabel.defaultValue as String?)?.takeIf { it.isNotBlank() } ?: "Yes",
            denyBtn = (pressConfirmationNoLabel.defaultValue as String?)?.takeIf { it.isNotBlank() } ?: "No",
            title = null,
        )
    }

    /**
     * Runs once, when the scene is destroyed: the subtree stops observing and is released.
     */
    fun dispose() {
        if (disposed) return
        disposed = true
        (parameters.parent as? BaseBox)?.removeNode(this)
        observers.clear()
        children.forEach { it.dispose() }
        onDispose()
    }

    /**
     * Forgets the views of this subtree. Runs on the UI thread after dispose.
     */
    fun releaseView() {
        synchronized(listeners) { listeners.clear() }
        children.forEach { it.releaseView() }
    }

    open fun hasIntrinsicSize(): Boolean = false

    /**
     * Whether the box builds and recycles its children lazily as they scroll into view (a
     * replicator list that can).
     */
    open fun hasCustomLayout(): Boolean = false

    /**
     * Whether this box or one that holds it scrolls a lazily built list along that axis: a list
     * inside it along the same axis cannot be lazy too.
     */
    fun isCustomLayoutParent(vertical: Boolean): Boolean {
        val axis = if (vertical) JGOScrollDirection.VERTICAL else JGOScrollDirection.HORIZONTAL
        return hasCustomLayout() && scrollDirection == axis || (parent as? BaseBox)?.isCustomLayoutParent(vertical) == true
    }

    /**
     * The box changed in a way its views show: each gets its attributes again.
     */
    fun notifyChanged() = update()

    /**
     * The box's view has been laid out; the box and its children may report what they show.
     */
    open fun onPostLayout() {
        children.forEach { it.onPostLayout() }
    }

    /**
     * Where child stands among the children this box shows, or null when it is not one of them.
     */
    open fun getChildIndex(child: BaseBox, context: ExpressionContext): Int? =
        children.indexOf(child).takeIf { it >= 0 }

    /**
     * The width a child gets out of size along a row; a grid gives it the slots it spans.
     */
    open fun calcRowExtent(context: ExpressionContext, size: Float, child: BaseBox?): Float = size

    /**
     * The height a child gets out of size along a column; a grid gives it the slots it spans.
     */
    open fun calcColumnExtent(context: ExpressionContext, size: Float, child: BaseBox?): Float = size

    /**
     * How the box's image is fitted into its frame; null for boxes that show no image.
     */
    open fun getFitMode(context: ExpressionContext?): ScaleType? = null

    /**
     * A binding that computes the attribute under [attrKey] in place of its expression; null for
     * attributes that are read from their expressions.
     */
    open fun createBinding(attrKey: JGONodeAttributeKey): AttributeBinding? = null

    /**
     * Whether the box is filled with a gradient rather than its background colour.
     */
    open val isGradientFilled: Boolean get() = false

    /**
     * The tone that reads on the box's fill: gray on a light fill, white on a dark one. Without a
     * background colour the fill counts as white.
     */
    open fun getContrastTone(context: ExpressionContext): HexColor {
        val light = (style.resolveBackgroundColor(context) ?: ColorConstants.WHITE).lightness()
        return if (light > 0.5) ColorConstants.GRAY else ColorConstants.WHITE
    }

    /**
     * The content width: by default the padding and the widest visible child with its margins,
     * from the child's left edge, and no less than the box's minimum width (a loading box's 44).
     */
    open fun measureWidth(size: JGOContentSize, context: ExpressionContext): Float {
        val content = children.filter { it.isVisible(context) }.maxOfOrNull {
            it.bounds.boundsLeft.float(context) + it.bounds.boundsWidth.float(context) +
                it.margin.left.float(context) + it.margin.right.float(context)
        } ?: 0f
        return max(getMinWidth(size, context), padding.left.float(context) + padding.right.float(context) + content)
    }

    /**
     * The content height, as measureWidth does it down the vertical axis.
     */
    open fun measureHeight(size: JGOContentSize, context: ExpressionContext): Float {
        val content = children.filter { it.isVisible(context) }.maxOfOrNull {
            it.bounds.boundsTop.float(context) + it.bounds.boundsHeight.float(context) +
                it.margin.top.float(context) + it.margin.bottom.float(context)
        } ?: 0f
        return max(getMinHeight(size, context), padding.top.float(context) + padding.bottom.float(context) + content)
    }

    open fun getMinWidth(size: JGOContentSize, context: ExpressionContext): Float = 0f

    open fun getMinHeight(size: JGOContentSize, context: ExpressionContext): Float = 0f

    /**
     * A width never below the box's minimum width, nor below zero.
     */
    fun constrainWidth(context: ExpressionContext, width: Float, target: BaseBox?): Float =
        max(max(0f, getMinWidth(JGOContentSize.FIT, context)), width)

    /**
     * The width a child can take inside this box: the box's width without its padding.
     */
    override fun getIntrinsicWidth(box: BaseBox?, context: ExpressionContext): Float =
        max(0f, bounds.boundsWidth.float(context) - padding.left.float(context) - padding.right.float(context))

    override fun getIntrinsicHeight(box: BaseBox?, context: ExpressionContext): Float =
        max(0f, bounds.boundsHeight.float(context) - padding.top.float(context) - padding.bottom.float(context))

    private fun NodeAttributeProperty.float(context: ExpressionContext): Float =
        (resolve(context) as Number?)?.toFloat() ?: 0f

    override fun toString(): String = "${type.jsonValue}(${id ?: name ?: ""})"

    /** True once the box has been disposed with its scene. */
    val isDestroyed: Boolean get() = isDisposed

    /** Sets one of the box's attributes, as a set-property action asks. */
    fun setNodeAttribute(key: JGONodeAttributeKey, value: Any?) = setAttribute(key, value)

    /** The parameters the box was built with, which hold its scene. */
    val owner: BoxParameters get() = parameters

    /** The parameters the box was built with, which hold its scene. */
    val holder: BoxParameters get() = parameters

    /** The box's background colour attribute. */
    open val backgroundColor: NodeAttributeProperty get() = style.backgroundColor

    /** The box's own layout attributes: its size and position. */
    val layout: BoxBounds get() = bounds

    /** The attributes the box's parent lays it out by (spans, flex settings), if the parent has any. */
    val layoutAttributes: BoxAttributeProvider? get() = childAttributes

    /** This box followed by every box below it, depth first, as the box tree stands now. */
    val descendants: Sequence<BaseBox> get() = boxTreeOf(this)

    /**
     * The URL an image box shows with its current source, or null for any other box, a blank
     * source or a QR code.
     */
    val imageUrl: String? get() = imageUrlOf(this)

    /**
     * The fonts a text or text-field box asks for with its current font attributes, one per listed
     * family; empty for other boxes or when no family is set.
     */
    val fontDescriptors: List<com.calreren.sdk.assets.JGOFontDescriptor> get() = fontDescriptorsOf(this)

    /** Releases the view the box is shown in. */
    fun release() = releaseView()

    companion object {
        /**
         * The width provider gives child for its content; with no child, the width inside provider.
         */
        fun availableWidth(provider: IntrinsicSizeProvider, context: ExpressionContext, child: BaseBox?): Float =
            BoxLayoutUtils.computeWidth(provider, context, child)

        fun computeHeight(provider: IntrinsicSizeProvider, context: ExpressionContext, child: BaseBox?): Float =
            BoxLayoutUtils.computeHeight(provider, context, child)

        /**
         * Whether the box is on screen: visible, on its pager's current page, and so is every
         * ancestor.
         */
        fun isHiddenBox(box: BaseBox?): Boolean = BoxLayoutUtils.isHiddenBox(box)

        /**
         * A box draws while it is on screen.
         */
        fun canDraw(box: BaseBox): Boolean = isHiddenBox(box)

        /**
         * A box reacts to input (shake, timer, ...) while it is on screen and not disposed.
         */
        fun isEnabled(box: BaseBox): Boolean = !box.disposed && canDraw(box)
    }
}
