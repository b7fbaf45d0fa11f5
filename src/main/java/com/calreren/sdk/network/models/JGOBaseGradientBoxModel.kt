package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.ValueModel

/**
 * All four gradient fields default to null, so input may omit any.
 */
@Serializable
open class JGOBaseGradientBoxModel(
    val gradientStartColor: ValueModel? = null,
    val gradientStartOpacity: ValueModel? = null,
    val gradientEndColor: ValueModel? = null,
    val gradientEndOpacity: ValueModel? = null) :
    JGOBoxModel()
