package com.calreren.sdk.network.models

import com.calreren.sdk.box.params.JGOBoxType
import kotlinx.serialization.Serializable
import app.serialization.ActionModel
import app.serialization.ValueModel

/**
 * Box model that adds eight ring-specific values (arc, radius, thickness, start angle, cap
 * rounding, colour, change animation) to the common box fields of JGOBoxModel. Every field
 * defaults to null, so input that omits them is still accepted.
 */
@Serializable
class JGOAnnulusBoxModel(
    val animateChanges: ValueModel? = null,
    val arc: ValueModel? = null,
    val color: ValueModel? = null,
    val endCapRounding: ValueModel? = null,
    val radius: ValueModel? = null,
    val startAngle: ValueModel? = null,
    val startCapRounding: ValueModel? = null,
    val thickness: ValueModel? = null,
) : JGOBoxModel()
