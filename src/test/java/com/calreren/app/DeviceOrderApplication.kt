package com.calreren.app

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * The manifest's JGOApplication, started in a device's order: Android creates the manifest's
 * content providers (the Facebook SDK starts from its own) before Application.onCreate, and
 * Robolectric creates them only when they are first asked for.
 */
open class DeviceOrderApplication : JGOApplication() {
    @Suppress("UNCHECKED_CAST")
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        super.onCreate()
    }
}
