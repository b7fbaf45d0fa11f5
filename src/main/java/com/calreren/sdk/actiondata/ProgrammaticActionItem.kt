/*
 * Pairs a suspend action runner with an optional action type as an action item. Equality and
 * hashing cover both fields, so items built from equal pairs compare and hash alike.
 */
package com.calreren.sdk.actiondata

public class JGOProgrammaticActionItem(
    public override val actionType: JGOActionType?,
    public val action: SuspendActionRunner,
): JGOActionItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JGOProgrammaticActionItem) return false

        if (actionType != other.actionType) return false
        // Runner equality is whatever the runner's own equals defines.
        if (action != other.action) return false
        return true
    }

    override fun hashCode(): Int {
        // A null actionType hashes to 0 through Kotlin's null-safe hashCode.
        var result = actionType.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "JGOProgrammaticActionItem(actionType=$actionType, action=$action)"
    }
}
