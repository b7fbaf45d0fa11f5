/*
 * Holds the application and debug flag; androidModule and enabled are not stored.
 */
package com.calreren.android

import android.app.Application
import com.calreren.sdk.infra.AppLifecycleSource

class AndroidConfig(
    @JvmField val app: Application,
    androidModule: AppLifecycleSource,
    enabled: Boolean,
    @JvmField val debuggable: Boolean,
)
