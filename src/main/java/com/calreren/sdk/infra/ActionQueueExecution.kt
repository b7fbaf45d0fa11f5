/*
 * Carries one queued action item together with a deferred that signals when it has run, letting
 * the sender suspend until then; equality and hashing use both.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.actiondata.ActionMarker
import kotlinx.coroutines.CompletableDeferred

internal class ActionQueueExecution(
    val item: ActionMarker
) {
    /**
     * Completed after the item runs or throws, which resumes the sender.
     */
    val completion = CompletableDeferred<Unit>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionQueueExecution) return false

        if (item != other.item) return false
        if (completion != other.completion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + completion.hashCode()
        return result
    }

    override fun toString(): String {
        return "JGOActionQueueExecution(item=$item, completion=$completion)"
    }
}
