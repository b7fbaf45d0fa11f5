package com.calreren.sdk.actiondata

/**
 * An action queued to run as it is, without a scene model to build it from; the type is only for
 * logging and for keying its result, and may be missing.
 */
interface JGOActionItem : ActionMarker {
    val actionType: JGOActionType?
}
