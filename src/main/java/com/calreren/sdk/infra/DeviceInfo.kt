package com.calreren.sdk.infra

import com.calreren.sdk.platform.JGOTargetPlatform

/**
 * The platform, app build and device that the SDK runs on.
 */
interface DeviceInfo {
    val platform: JGOTargetPlatform
    val buildVersion: String
    val shortVersion: String
    val semanticVersion: String
    val deviceModel: String
    val osVersion: String
}
