/*
 * Pairs a share choice with its suspending action. The share dialog's ArrayAdapter shows each item
 * through toString, which prints only the choice's name.
 */
package com.calreren.sdk.android

import com.calreren.sdk.ui.JGOShareData

@Suppress("EqualsOrHashCode")
class ShareChoiceAction(
    val choice: JGOSocialShareChoice,
    val action: suspend (JGOShareData) -> Unit
) {
    override fun toString(): String = choice.toString()
    /**
     * Entries are equal only when both choice and action are equal; hashCode combines the same two
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareChoiceAction) return false
        if (choice != other.choice) return false
        if (action != other.action) return false
        return true
    }

    override fun hashCode(): Int {
        var result = choice.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }
}
