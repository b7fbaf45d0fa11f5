package com.calreren.sdk.network.models

import com.calreren.sdk.box.params.JGOBoxType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.JGOActionModel
import app.serialization.JGOValueModel

@Serializable
internal class JGOFlexBoxModel(
    @SerialName("direction") val direction: JGOValueModel? = null,
    @SerialName("justifyContent") val justifyContent: JGOValueModel? = null,
    @SerialName("alignItems") val alignItems: JGOValueModel? = null,
    @SerialName("alignContent") val alignContent: JGOValueModel? = null,
    @SerialName("wrap") val wrap: JGOValueModel? = null,
    @SerialName("gap") val gap: JGOValueModel? = null,
    @SerialName("rowGap") val rowGap: JGOValueModel? = null,
    @SerialName("columnGap") val columnGap: JGOValueModel? = null,
) : JGOBoxModel()
