package com.calreren.android

import android.app.Application
import com.calreren.sdk.infra.AppLifecycleSource

/**
 * Only app and debuggable are kept as properties; the other arguments are not stored.
 */
class AndroidConfig(
    val app: Application,
    androidModule: AppLifecycleSource,
    enabled: Boolean,
    val debuggable: Boolean,
)
