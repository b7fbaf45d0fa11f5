package com.calreren.sdk.util

import com.calreren.sdk.infra.AppCycleListenerAdapter
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.ObserverDispatcher

/**
 * Subscribes [listener] to the lifecycle codes posted on this holder; each code becomes the
 * matching callback (see [ObserverDispatcher] kind 1).
 */
fun ObservableHolder.observeLifecycle(listener: AppCycleListenerAdapter): Subscription =
    subscribe(ObserverDispatcher(listener, 1))

/** Adds [listener] for the lifecycle callbacks of this holder, as [observeLifecycle] does. */
fun ObservableHolder.addAppCycleListener(listener: AppCycleListenerAdapter): Subscription =
    observeLifecycle(listener)

/**
 * Calls [onForegroundChange] with true when the app's views start and with false when they stop.
 */
fun ObservableHolder.converge(onForegroundChange: (Boolean) -> Unit): Subscription =
    observeLifecycle(object : AppCycleListenerAdapter() {
        override fun onViewStarted() = onForegroundChange(true)

        override fun onViewStopped() = onForegroundChange(false)
    })
