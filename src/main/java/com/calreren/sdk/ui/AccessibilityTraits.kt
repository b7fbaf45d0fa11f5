/*
 * Pairs an optional accessibility label with a role, printed under a JGO-prefixed name.
 */
package com.calreren.sdk.ui

public data class AccessibilityTraits(public val label: String?, val role: `JGOAccessibilityTraits$Role`) {
    override fun toString(): String {
        return "JGOAccessibilityTraits(label=$label, role=$role)"
    }
}
