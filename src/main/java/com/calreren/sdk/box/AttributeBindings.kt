package com.calreren.sdk.box

import app.modules.ContextNode
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.JGONodeAttributeKey

/**
 * Binds [attributeKey] of [node] to [attribute] of this binder, as [AttributeBinder.bind] does; a
 * node that is no binder (or none) is not bound.
 */
fun AttributeBinder.bind(attribute: JGONodeAttributeKey, node: ContextNode?, attributeKey: JGONodeAttributeKey) =
    bind(attribute, node as? AttributeBinder, attributeKey)

/** Tells the observers of [attr] that it changed, as [AttributeBinder.unobserve] does with [notify] as cascade. */
fun AttributeBinder.unobserve(attr: JGONodeAttributeKey, notify: Boolean) = unobserve(attr, notify)

/** The attribute being evaluated, NONE outside any. */
internal val ExpressionContext.currentAttributeKey: JGONodeAttributeKey get() = currentAttributeKey()

/** The binder whose attribute is being evaluated, if any. */
internal val ExpressionContext.currentNode: AttributeBinder? get() = currentNode() as? AttributeBinder
