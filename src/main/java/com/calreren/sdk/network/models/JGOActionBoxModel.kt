package com.calreren.sdk.network.models

import app.serialization.JGOActionModel
import kotlinx.serialization.Serializable

// The common box properties are inherited from the base model; this box only adds an action handler.
@Serializable
open class JGOActionBoxModel(
    val actionHandler: JGOActionModel? = null,
) : JGOBoxModel()
