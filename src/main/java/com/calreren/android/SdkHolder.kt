package com.calreren.android

import com.calreren.sdk.infra.JGOLogger

/**
 * The running SDK's logger, for code that is not handed one (activities Android starts by itself).
 */
internal object SdkHolder {
    /** Throws when the SDK has not been initialized. */
    val instance: JGOLogger
        get() = (AppComponents.instance ?: throw RuntimeException("You must first call JGOSDKDelegate.onCreate")).infra.logger
}
