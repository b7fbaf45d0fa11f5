/*
 * Holds a slider's optional settings (thumb and track sizes and colors, value range, orientation
 * and step count) as a serializable model extending JGOFormFieldBoxModel.
 */
package com.calreren.sdk.network.models

import app.serialization.ValueModel
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization can decode input that leaves out any
 * of these keys without raising a missing-field error.
 */
@Serializable
class JGOSliderBoxModel(

    public val thumbRadius: ValueModel? = null,

    public val trackHeight: ValueModel? = null,

    public val thumbColor: ValueModel? = null,

    public val minimumTrackColor: ValueModel? = null,

    public val maximumTrackColor: ValueModel? = null,

    public val minimumValue: ValueModel? = null,

    public val maximumValue: ValueModel? = null,

    public val orientation: ValueModel? = null,

    public val steps: ValueModel? = null,

) : JGOFormFieldBoxModel()
