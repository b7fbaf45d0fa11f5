/*
 * Runs flow collections in a supervised scope on the UI dispatcher and registers each one as a
 * subscription, so a single unsubscribeAll ends both the base subscriptions and the running
 * collectors.
 */
package com.calreren.sdk.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import subscriptions.SubscriptionManager

class CoroutineSubscriptionManager(
    val uiContext: kotlinx.coroutines.CoroutineDispatcher,
) : SubscriptionManager() {
    /**
     * A SupervisorJob, so one failing collector does not cancel the others.
     */
    val dispatcher = kotlinx.coroutines.SupervisorJob()
    var scope: CoroutineScope = CoroutineScope(dispatcher + uiContext)

    override fun unsubscribeAll() {
        super.unsubscribeAll()
        dispatcher.cancelChildren()
        scope = CoroutineScope(dispatcher + uiContext)
    }

    fun <V : Any> add(
        observable: kotlinx.coroutines.flow.Flow<V>,
        e: suspend (V) -> Unit,
    ) {
        val job = scope.launch {
            // collectLatest cancels a handler call that is still running when a newer value
            // arrives.
            observable.collectLatest { value ->
                e(value)
            }
        }
        addSubscription(JobSubscription(job))
    }

    /** Ends every subscription, as [unsubscribeAll] does. */
    fun cancel() = unsubscribeAll()
}
