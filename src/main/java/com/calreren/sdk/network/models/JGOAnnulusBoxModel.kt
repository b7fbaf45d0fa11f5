package com.calreren.sdk.network.models

import com.calreren.sdk.box.params.JGOBoxType
import kotlinx.serialization.Serializable
import app.serialization.JGOActionModel
import app.serialization.JGOValueModel

/**
 * Box model that adds eight ring-specific values (arc, radius, thickness, start angle, cap
 * rounding, colour, change animation) to the common box fields of JGOBoxModel. Every field
 * defaults to null, so input that omits them is still accepted.
 */
@Serializable
class JGOAnnulusBoxModel(
    val animateChanges: JGOValueModel? = null,
    val arc: JGOValueModel? = null,
    val color: JGOValueModel? = null,
    val endCapRounding: JGOValueModel? = null,
    val radius: JGOValueModel? = null,
    val startAngle: JGOValueModel? = null,
    val startCapRounding: JGOValueModel? = null,
    val thickness: JGOValueModel? = null,
) : JGOBoxModel()
