package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.ActionModel

// The common box properties are declared and serialized by JGOBoxModel; only the swipe handlers live here.
@Serializable
public class JGOSwipeBoxModel(
    val swipeLeftActionHandler: ActionModel? = null,
    val swipeRightActionHandler: ActionModel? = null
) : JGOBoxModel()
