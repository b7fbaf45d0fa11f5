package com.calreren.sdk.network.models

import app.serialization.ActionModel
import app.serialization.ValueModel
import app.serialization.ValueModelSerializer
import com.calreren.sdk.box.params.JGOBoxType
import kotlinx.serialization.Serializable

/**
 * This model adds only gradientAngle, which is encoded and decoded with ValueModelSerializer;
 * every other property, including the gradient start and end colors and opacities, is
 * JGOBaseGradientBoxModel's. It defaults to null when it is left out.
 */
@Serializable
public class JGOGradientBoxModel(
    @Serializable(with = ValueModelSerializer::class)
    public val gradientAngle: ValueModel? = null,
) : JGOBaseGradientBoxModel()
