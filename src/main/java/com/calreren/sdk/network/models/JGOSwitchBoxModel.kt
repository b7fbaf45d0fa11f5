package com.calreren.sdk.network.models

import com.calreren.sdk.box.params.JGOBoxType
import kotlinx.serialization.Serializable
import app.serialization.ActionModel
import app.serialization.ValueModel

/*
SWITCH is a form field box that shows an on/off switch.
Its thumb and track colors can be set separately for the on and off states.
*/
@Serializable
class JGOSwitchBoxModel(
    // The box and form field params are JGOFormFieldBoxModel's.
    // Switch Box Params
    // Thumb colors for the on and off states.
    val onThumbColor: ValueModel? = null,
    val offThumbColor: ValueModel? = null,
    // Track colors for the on and off states.
    val onTrackColor: ValueModel? = null,
    val offTrackColor: ValueModel? = null,
) : JGOFormFieldBoxModel()
