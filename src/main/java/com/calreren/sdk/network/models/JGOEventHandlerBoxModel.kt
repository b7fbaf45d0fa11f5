package com.calreren.sdk.network.models

import com.calreren.sdk.box.params.JGOBoxType
import kotlinx.serialization.Serializable
import app.serialization.ActionModel
import app.serialization.ValueModel

/**
 * Box model that carries everything JGOActionBoxModel has, plus one field of its own, eventType.
 * It defaults to null, so a box that leaves it out gets that value.
 */
@Serializable
class JGOEventHandlerBoxModel(
    val eventType: ValueModel? = null
) : JGOActionBoxModel()
