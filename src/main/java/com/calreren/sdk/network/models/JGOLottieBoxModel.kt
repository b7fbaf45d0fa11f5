package com.calreren.sdk.network.models

import app.serialization.JGOValueModel
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so deserialization accepts payloads that omit any of them.
 */
@Serializable
class JGOLottieBoxModel(
    val animationSrc: JGOValueModel? = null,
    val animationProperties: JGOValueModel? = null,
    val autoplay: JGOValueModel? = null,
    val playCount: JGOValueModel? = null,
    val animationProgress: JGOValueModel? = null,

    val naturalWidth: Float? = null,
    val naturalHeight: Float? = null,
) : JGOBoxModel()
