package com.calreren.sdk.network.models

import app.serialization.ActionModel
import kotlinx.serialization.Serializable

// The common box properties are inherited from the base model; this box only adds an action handler.
@Serializable
open class JGOActionBoxModel(
    val actionHandler: ActionModel? = null,
) : JGOBoxModel()
