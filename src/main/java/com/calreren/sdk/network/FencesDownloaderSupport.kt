package com.calreren.sdk.network

import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.infra.AppCycleListenerAdapter

/**
 * The app lifecycle events a [LifecycleListener] built from a function hears.
 */
internal enum class LifecycleEvents {
    /** The app has started. */
    START,
}

/**
 * A lifecycle listener that hands onEvent each event it hears, as a [LifecycleEvents] value.
 */
internal fun LifecycleListener(onEvent: (LifecycleEvents) -> Unit): AppCycleListenerAdapter =
    object : AppCycleListenerAdapter() {
        override fun onAppStarted() = onEvent(LifecycleEvents.START)
    }

/**
 * Publishes value to the source's observers; a null value (nothing downloaded) reaches none.
 */
internal fun ObservableSource.save(value: Any?) {
    if (value != null) dispatch(value)
}

/** The network state as it goes into a report: "n/a" before the first state is seen. */
internal fun NetworkInfo2?.serializedString(): String = this?.toString() ?: "n/a"
