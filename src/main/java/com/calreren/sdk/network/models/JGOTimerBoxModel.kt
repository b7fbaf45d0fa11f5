package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.JGOActionModel
import app.serialization.JGOValueModel

/**
 * All fields default to null, so absent keys deserialize without error.
 */
@Serializable
class JGOTimerBoxModel(
    val duration: JGOValueModel? = null,
    val repeat: JGOValueModel? = null,
    val doneHandler: JGOActionModel? = null
) : JGOBoxModel()
