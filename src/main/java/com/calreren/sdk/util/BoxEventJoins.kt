package com.calreren.sdk.util

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.box.EventHandlerBox
import com.calreren.sdk.network.models.JGOEventHandlerBoxModel

/*
 * What BoxEventBroadcaster reads of the event handler boxes it publishes to.
 */

/** The model of the handler box: it names the event the box handles. */
internal val EventHandlerBox.handler: JGOEventHandlerBoxModel get() = spec as JGOEventHandlerBoxModel

/** The name of the event the handler handles, null when its model names none. */
internal val JGOEventHandlerBoxModel.customEventId: String? get() = eventType?.value as? String

/** The action the handler box runs on its event, null when it has none. */
internal val EventHandlerBox.cause: ActionParameters? get() = params

/** The same action with locals added to its own: see [ActionParameters.withLocals]. */
internal fun ActionParameters.copyWithLocals(locals: Map<String, Any?>): ActionParameters = withLocals(locals)
