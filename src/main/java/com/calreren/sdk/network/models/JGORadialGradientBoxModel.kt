package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.JGOValueModel

/**
 * Each field defaults to null, so its key may be omitted.
 */
@Serializable
class JGORadialGradientBoxModel(
    val gradientStartX: JGOValueModel? = null,
    val gradientStartY: JGOValueModel? = null,
    val gradientRadius: JGOValueModel? = null
) : JGOBaseGradientBoxModel()
