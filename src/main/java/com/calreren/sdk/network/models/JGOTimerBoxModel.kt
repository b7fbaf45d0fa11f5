package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.ActionModel
import app.serialization.ValueModel

/**
 * Every property defaults to null, so kotlinx.serialization decodes input that omits any of these
 * keys without error.
 */
@Serializable
class JGOTimerBoxModel(
    val duration: ValueModel? = null,
    val repeat: ValueModel? = null,
    val doneHandler: ActionModel? = null
) : JGOBoxModel()
