package com.calreren.sdk.network.models

import com.calreren.sdk.box.params.JGOBoxType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.ActionModel
import app.serialization.ValueModel

@Serializable
internal class JGOFlexBoxModel(
    @SerialName("direction") val direction: ValueModel? = null,
    @SerialName("justifyContent") val justifyContent: ValueModel? = null,
    @SerialName("alignItems") val alignItems: ValueModel? = null,
    @SerialName("alignContent") val alignContent: ValueModel? = null,
    @SerialName("wrap") val wrap: ValueModel? = null,
    @SerialName("gap") val gap: ValueModel? = null,
    @SerialName("rowGap") val rowGap: ValueModel? = null,
    @SerialName("columnGap") val columnGap: ValueModel? = null,
) : JGOBoxModel()
