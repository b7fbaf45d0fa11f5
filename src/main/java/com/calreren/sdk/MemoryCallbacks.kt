/*
 * Handles the platform's configuration and memory callbacks by only logging each event at VERBOSE
 * through the delegate's logger, which is looked up on every call. Nothing is freed or changed.
 */
package com.calreren.sdk

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.calreren.sdk.util.JGOLogLevel

class MemoryCallbacks(val delegate: JGOSDKDelegate) : ComponentCallbacks2 {
    override fun onConfigurationChanged(newConfig: Configuration) {
        delegate.getSingletons().logger.log(JGOLogLevel.VERBOSE) { "onConfigurationChanged" }
    }

    override fun onLowMemory() {
        delegate.getSingletons().logger.log(JGOLogLevel.VERBOSE) { "onLowMemory" }
    }

    override fun onTrimMemory(level: Int) {
        delegate.getSingletons().logger.log(JGOLogLevel.VERBOSE) { "onTrimMemory $level" }
    }
}
