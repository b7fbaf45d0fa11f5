/*
 * Reports fixed version strings and device details for the DeviceInfo interface, read once from
 * android.os.Build when constructed. Build.MODEL and Build.VERSION.RELEASE fall back to "Unknown"
 * when null.
 */
package com.calreren.android

import android.app.Application
import android.os.Build
import com.calreren.sdk.R
import com.calreren.sdk.infra.DeviceInfo
import com.calreren.sdk.platform.JGOTargetPlatform

class DeviceInfo2(val application: Application) : DeviceInfo {
    override val platform: JGOTargetPlatform = JGOTargetPlatform.ANDROID

    override val buildVersion: String = "3.2.250818"
    override val shortVersion: String = "3.2"
    override val semanticVersion: String = "3.2.0"

    override val deviceModel: String = Build.MODEL ?: "Unknown"
    val osName: String = "Android"
    override val osVersion: String = Build.VERSION.RELEASE ?: "Unknown"
    /**
     * Unlike deviceModel and osVersion, this has no fallback, so a null Build field appears as the
     * text "null".
     */
    val deviceDescription: String = "Brand:${Build.BRAND}" +
            "/Model:${Build.MODEL}" +
            "/OS:${Build.VERSION.SDK_INT}" +
            "/Release:${Build.VERSION.RELEASE}"

    init {
        application.getString(R.string.app_name)
    }
}
