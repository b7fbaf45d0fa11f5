package com.calreren.sdk.infra

import com.calreren.sdk.util.Observer

/**
 * The observers of the infra package, picked by kind: 4 resets a [DeepLinkManager] when the user
 * state is cleared, 5 restarts the app through [JGOLifecycle] when the network queue asks for it.
 */
class CaseObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun observe(value: Any?) {
        when (kind) {
            4 -> (target as DeepLinkManager).reset()
            5 -> (target as JGOLifecycle).restartApp()
        }
    }
}
