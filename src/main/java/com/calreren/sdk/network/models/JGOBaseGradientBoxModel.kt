package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.JGOValueModel

/**
 * All four gradient fields default to null, so input may omit any.
 */
@Serializable
open class JGOBaseGradientBoxModel(
    val gradientStartColor: JGOValueModel? = null,
    val gradientStartOpacity: JGOValueModel? = null,
    val gradientEndColor: JGOValueModel? = null,
    val gradientEndOpacity: JGOValueModel? = null) :
    JGOBoxModel()
