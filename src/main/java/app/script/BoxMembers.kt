package app.script

import app.modules.ExpressionContext
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.BoxController
import com.calreren.sdk.box.BoxParameters
import com.calreren.sdk.box.JGOPagerBox
import com.calreren.sdk.box.JGOReplicantSpec
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty

/* ***************************************************
 * What scripts read of boxes, under the names the resolvers use
 ***************************************************/

/** The parameters the box was made with: its scene, parent, previous sibling and replicant. */
internal val BaseBox.info: BoxParameters get() = parameters

/** The replicant item this box was made for, if a replicator made it. */
internal val BoxParameters.replicant: JGOReplicantSpec? get() = replicantSpec

/** The box itself or its nearest ancestor that a replicator made; null when there is none. */
internal fun BaseBox.replicantRoot(): BaseBox? =
    generateSequence(this) { it.parent as? BaseBox }.firstOrNull { it.parameters.replicantSpec != null }

/** The position of [child] among the visible children; -1 when it is not one of them. */
internal fun BaseBox.indexOfChild(child: BaseBox, context: ExpressionContext): Int =
    getChildren(context, false, false).indexOf(child)

/** The pages of the pager: its children, in order. */
internal fun JGOPagerBox.pages(): List<BaseBox> = children

/** The attribute of the box under [key]; null when the box has none. */
internal fun BaseBox.attribute(key: JGONodeAttributeKey): NodeAttributeProperty? = getAttribute(key)

/**
 * The box with [id] among the box's own children (a replicator's template is one), else the first
 * among the visible descendants, depth first.
 */
internal fun BaseBox.findChild(id: String, context: ExpressionContext): BaseBox? =
    children.firstOrNull { it.id == id } ?: getChildren(context, true, false).firstOrNull { it.id == id }

/** Every box below this one, depth first. */
internal val BaseBox.descendants: Sequence<BaseBox>
    get() = children.asSequence().flatMap { sequenceOf(it) + it.descendants }

/**
 * Records that [node]'s [nodeAttribute] read this binder's [key] and found nothing, so that it is
 * evaluated again when [key] changes.
 */
internal fun AttributeBinder.reportMissing(
    key: JGONodeAttributeKey,
    node: AttributeBinder?,
    nodeAttribute: JGONodeAttributeKey,
) = bind(key, node, nodeAttribute)

/** A global variable by name; null when there is none. */
internal fun BoxController.resolveGlobal(name: String, context: ExpressionContext): Any? =
    getVariableInContext(name, context)
