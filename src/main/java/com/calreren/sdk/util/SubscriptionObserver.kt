/*
 * Runs the handler for each observed value in a new coroutine of the manager's current scope, so
 * unsubscribeAll cancels runs that have not finished.
 */
package com.calreren.sdk.util

import kotlinx.coroutines.launch

class SubscriptionObserver(
    val manager: CoroutineSubscriptionManager,
    val handler: (Any?) -> Any?,
) : Observer<Any> {
    override fun observe(data: Any) {
        manager.scope.launch {
            handler(data)
        }
    }
}
