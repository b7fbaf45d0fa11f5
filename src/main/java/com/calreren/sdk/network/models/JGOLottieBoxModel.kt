/*
 * Declares a serializable box model that adds five optional ValueModel fields and two optional
 * Float sizes to JGOBoxModel.
 */
package com.calreren.sdk.network.models

import app.serialization.ValueModel
import kotlinx.serialization.Serializable

/**
 * Every parameter defaults to null, so kotlinx.serialization treats each as optional and leaves it
 * null when the input omits it.
 */
@Serializable
class JGOLottieBoxModel(
    val animationSrc: ValueModel? = null,
    val animationProperties: ValueModel? = null,
    val autoplay: ValueModel? = null,
    val playCount: ValueModel? = null,
    val animationProgress: ValueModel? = null,

    val naturalWidth: Float? = null,
    val naturalHeight: Float? = null,
) : JGOBoxModel()
