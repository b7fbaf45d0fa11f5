package com.calreren.sdk.util

/** The dispatchers the UI's subscriptions run on; mainDispatcher is the immediate main one. */
typealias PerfMarker = com.calreren.android.ShutdownAwareContext
