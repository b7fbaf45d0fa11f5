/*
 * Decides whether a fragment-reuse violation gets reported and, if so, applies the policy's
 * penalty. reportFragmentReuse builds and logs the violation and gets a policy from findPolicy.
 * shouldReport then checks that policy's allow-list for the fragment's class, and
 * handlePolicyViolation throws the violation when PENALTY_DEATH is set, either at once or on the
 * host's handler thread.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.fragment.strictmode

import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.strictmode.FragmentReuseViolation
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation

internal object FragmentStrictModeHelper {
    /**
     * findPolicy returns this policy, which has no flags and an empty allow-list.
     */
    private val defaultPolicy: StrictModePolicy = StrictModePolicy.DEFAULT

    /**
     * Walks up the parentFragment chain until it reaches a fragment with no parent, then returns
     * the default policy.
     */
    private fun findPolicy(fragment: Fragment): StrictModePolicy {
        var current: Fragment? = fragment
        while (current != null) {
            if (current.isAdded) {
                current.parentFragmentManager
            }
            current = current.parentFragment
        }

        return defaultPolicy
    }

    private fun handlePolicyViolation(policy: StrictModePolicy, violation: Violation) {
        val fragment = violation.fragment
        val fragmentName = fragment::class.java.name

        policy.flags.contains(FragmentStrictMode.Flag.PENALTY_LOG)

        // Only PENALTY_DEATH throws the violation. Without that flag, a violation that
        // reaches here has no further effect.
        if (policy.flags.contains(FragmentStrictMode.Flag.PENALTY_DEATH)) {
            // Wrapping the throw in a Runnable lets the same action run inline or be posted to
            // another thread's handler.
            val runnable = Runnable { throw violation }

            // If the fragment is not attached, it means there is no FragmentManager to
            // grab the handler from, so we execute the runnable directly on
            // the current thread
            if (!fragment.isAdded) {
                runnable.run()
            } else {
                val handler = fragment.parentFragmentManager.host.handler
                // On the handler's own looper the violation is thrown at once; from any other
                // thread it is posted, so it surfaces on the host's thread.
                if (handler.looper == Looper.myLooper()) {
                    runnable.run()
                } else {
                    handler.post(runnable)
                }
            }
        }
    }

    private fun logViolation(violation: Violation) {
        if (FragmentManager.isLoggingEnabled(Log.DEBUG)) {
            violation.fragment.javaClass
        }
    }

    public fun reportFragmentReuse(fragment: Fragment, previousFragmentId: String) {
        val violation = FragmentReuseViolation(fragment, previousFragmentId)
        logViolation(violation)
        val policy = findPolicy(fragment)
        if (
            policy.flags.contains(FragmentStrictMode.Flag.DETECT_FRAGMENT_REUSE) &&
            shouldReport(policy, fragment::class.java, violation::class.java)
        ) {
            handlePolicyViolation(policy, violation)
        }
    }

    private fun shouldReport(
        policy: StrictModePolicy,
        clazz: Class<*>,
        violationClass: Class<*>,
    ): Boolean {
        // The allow-list is keyed by fragment class name, and a fragment with no entry is
        // reported. A listed superclass other than Violation itself also suppresses its
        // subclasses. Both returns inside let exit shouldReport directly. Example: listing
        // FragmentReuseViolation under the fragment's class name gives false.
        return policy.allowedViolations[clazz.name]?.let { allowedClasses ->
            if (violationClass.superclass != Violation::class.java) {
                if (violationClass.superclass in allowedClasses) {
                    return false
                }
            }
            if (violationClass in allowedClasses) {
                return false
            }
            true
        } ?: true
    }

}
