package com.calreren.sdk.ui

import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.util.CoroutineSubscriptionManager
import com.calreren.sdk.util.Observer
import com.calreren.sdk.util.Subscription
import com.calreren.sdk.util.JobSubscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects [observable] in the manager's scope and hands each value to [onSubscribe]; a newer value
 * cancels a call still running. The collection ends with the manager's unsubscribeAll.
 */
internal fun <V> CoroutineSubscriptionManager.subscribe(
    observable: Flow<V>,
    onSubscribe: suspend (V) -> Unit,
) {
    val job = scope.launch {
        observable.collectLatest { value -> onSubscribe(value) }
    }
    addSubscription(JobSubscription(job))
}

/** Keeps [subscription] until the manager's next unsubscribeAll. */
internal fun CoroutineSubscriptionManager.add(subscription: Subscription) = addSubscription(subscription)

/** Adds [observer] for the source's values, which are never null. */
internal fun ObservableSource.subscribe(observer: Observer<Any>): Subscription = addObserver(observer)
