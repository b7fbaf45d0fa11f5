package com.calreren.sdk.network.models

import app.serialization.JGOValueModel
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that omits any of these keys still deserializes;
 * readers must handle null.
 */
@Serializable
class JGOSliderBoxModel(

    public val thumbRadius: JGOValueModel? = null,

    public val trackHeight: JGOValueModel? = null,

    public val thumbColor: JGOValueModel? = null,

    public val minimumTrackColor: JGOValueModel? = null,

    public val maximumTrackColor: JGOValueModel? = null,

    public val minimumValue: JGOValueModel? = null,

    public val maximumValue: JGOValueModel? = null,

    public val orientation: JGOValueModel? = null,

    public val steps: JGOValueModel? = null,

) : JGOFormFieldBoxModel()
