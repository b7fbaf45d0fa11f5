package com.calreren.sdk.box

import app.box.layout.BoxBounds
import app.box.layout.BoxTypeProvider
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.JGOBoxType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.infra.currentTimestamp
import com.calreren.sdk.util.Duration2

/*
 * The names the replicator, flex and form boxes read their attributes, children and layout by.
 */

/** What computes the attribute's value, or null for a constant. */
val NodeAttributeProperty.expression: BoxTypeProvider? get() = source

/**
 * Stores value in the attribute and tells what reads it, even when the value is unchanged if
 * force is set.
 */
fun NodeAttributeProperty.applyValue(value: Any?, force: Boolean = false) =
    NodeAttributeProperty.applyValue(this, value, notify = true, force = force)

/**
 * Sets a value over what the attribute computes; null drops it, and the attribute is computed
 * again.
 */
fun NodeAttributeProperty.setOverride(value: Any?) {
    isOverridden = value != null
    if (value == null) update(null) else setValue(value)
}

/** The attribute a replicator's data resets when it changes: the current item index that a caller may have set. */
val ReplicatorBox.contentAttribute: NodeAttributeProperty
    get() = getAttributeParam(JGONodeAttributeKey.REPLICATORBOX_CURRENT_ITEM_INDEX)!!

/** How far the box is scrolled down. */
val BaseBox.verticalScrollOffset: NodeAttributeProperty get() = scrollY

/** How far the box is scrolled to the side. */
val BaseBox.horizontalScrollOffset: NodeAttributeProperty get() = scrollX

/** The box's size and position. */
val BaseBox.sizeAttributes: BoxBounds get() = bounds

fun BaseBox.getScrollDirection(): JGOScrollDirection = scrollDirection

/** The boxes built from the model's children, in order. */
val BaseBox.childBoxes: List<BaseBox> get() = children

fun BaseBox.nodeType(): JGOBoxType = type

/** The visible children, without their descendants. */
fun BaseBox.getChildren(context: ExpressionContext): Sequence<BaseBox> = getChildren(context, false, false)

/**
 * Whether boxes of this type are drawn. Event handlers, hidden fields, hardware buttons, shake and
 * swipe detectors and timers only run.
 */
val JGOBoxType.isVisual: Boolean
    get() = when (this) {
        JGOBoxType.EVENT_HANDLER, JGOBoxType.HIDDENFIELD, JGOBoxType.HW_BTN, JGOBoxType.SHAKE,
        JGOBoxType.SWIPE, JGOBoxType.TIMER -> false
        else -> true
    }

/** The replicated item this box stands for, or null when it is not one. */
val BoxParameters.replicatedItem: JGOReplicantSpec? get() = replicantSpec

/**
 * The box before this one among its parent's children. A replica's is the replica before it, or
 * for the first the last header item, as the replicator holds them now.
 */
val BoxParameters.previousSibling: BaseBox?
    get() {
        val replicator = parent as? JGOReplicatorBox
        val index = replicantSpec?.index
        return when {
            replicator == null || index == null -> prevSibling
            index == 0 -> replicator.headerChildren.lastOrNull() as BaseBox?
            else -> replicator.replicatedChildren.getOrNull(index - 1)?.value
        }
    }

/**
 * A copy of this template box and its subtree for the replicated item at index, under the same
 * parent.
 */
fun BaseBox.createReplica(index: Int, item: Any?): BaseBox =
    BoxFactory.create(BoxParameters(null, parameters.parent, JGOReplicantSpec(index, item), scene, spec))

/** The session time now, in milliseconds. */
fun com.calreren.sdk.infra.SessionClock.currentTimeMillis(): Long = currentTimestamp().rawValue

/** Tells what reads an attribute of a box, and its views, that the attribute changed. */
object AttributeEvents {
    fun notifyChanged(box: BaseBox, key: com.calreren.sdk.box.params.JGONodeAttributeKey) = box.notifyChanged(key)
}

val BoxServices.attributeEvents: AttributeEvents get() = AttributeEvents

/** The form a field belongs to, which its enter key submits. */
val FormField.pendingValue: NodeAttributeProperty get() = formId

/**
 * Applies value to the field; with none, the field's current value.
 */
fun FormField.applyValue(value: String?): Boolean = applyValue(value ?: currentValue.get() as String? ?: "")

/** The box's left offset, as its parent lays it out. */
val BoxBounds.offsetX: NodeAttributeProperty get() = x

/** The box's top offset, as its parent lays it out. */
val BoxBounds.offsetY: NodeAttributeProperty get() = y

/** The replicas, each built when first read. */
val JGOReplicatorBox.replicas: List<Lazy<BaseBox>> get() = replicatedChildren

/** The header, the replicas, then the footer. */
fun JGOReplicatorBox.itemsWithHeaderFooter(context: ExpressionContext): Sequence<BaseBox> =
    getChildren(context, false, false)

/** The time from this one to other. */
fun Duration2.elapsedUntil(other: Duration2): kotlin.time.Duration = timeUntil(other)

val ExpressionContext.Companion.empty: ExpressionContext get() = EMPTY

/** The template the scene was built from. */
val JGOScene.sceneRef: JGOSceneId get() = templateId

/** The content the scene shows, if any. */
val JGOScene.content: ContentId? get() = contentId

val JGOSceneId.name: String get() = value

val ContentId.id: String get() = value

/** Reports an event about the scene info names, with its parameters. */
fun com.calreren.sdk.report.SdkReporter.report(
    type: com.calreren.sdk.report.JGOReportEventType,
    info: reportinfo.ReportInfo,
    message: String,
    params: Map<String, String>,
) = reportWithScene(type, app.box.layout.SceneDataValue(info.target, info.content, null, null), message, HashMap(params))

/** A group of a box's attributes, as the form fields name it. */
typealias AttributeGroup = AttributeProvider

/** Whether the SDK has a screen to show scenes on. */
val BoxServices.state: com.calreren.sdk.infra.SyncState get() = networkMonitor

/** Set once the main activity has been created. */
val com.calreren.sdk.infra.SyncState.isActive: Boolean get() = active

/**
 * Sets the attribute to value as its value type converts it; a value that does not convert leaves
 * the attribute as it is, and null has it computed again.
 */
fun NodeAttributeProperty.trySet(value: Any?) {
    if (value == null) {
        update(null)
        return
    }
    setValue(valueType.finish(value, null, ExpressionContext.DEFAULT) ?: return)
}
