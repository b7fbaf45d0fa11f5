/*
 * Serializable radial gradient box model holding an optional start point and radius, on top of the
 * base gradient box fields.
 */
package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.ValueModel

/**
 * Each field defaults to null, so input that omits it still decodes.
 */
@Serializable
class JGORadialGradientBoxModel(
    val gradientStartX: ValueModel? = null,
    val gradientStartY: ValueModel? = null,
    val gradientRadius: ValueModel? = null
) : JGOBaseGradientBoxModel()
