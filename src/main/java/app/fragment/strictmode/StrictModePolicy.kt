/*
 * Holds strict-mode flags and a map from fragment class name to allowed violation classes. The
 * constructor copies the given entries into its own LinkedHashMap in their original order, but the
 * sets themselves are shared.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.fragment.strictmode

import androidx.fragment.app.strictmode.FragmentStrictMode

public class StrictModePolicy(
    public val flags: Set<FragmentStrictMode.Flag>,
    allowedViolations: Map<String, Set<Class<*>>>
) {
    public val allowedViolations: LinkedHashMap<String, Set<Class<*>>> = LinkedHashMap()

    init {
        for (violation in allowedViolations) {
            this.allowedViolations[violation.key] = violation.value
        }
    }

    internal companion object {
        /**
         * Having no flags, this policy enables no detection or penalty.
         */
        val DEFAULT = StrictModePolicy(emptySet(), emptyMap())
    }
}
