package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.ValueModel

// The shared box fields are declared and serialized by JGOBoxModel; only the line widths are added here.
@Serializable
class JGOSignatureBoxModel(
    val minLineWidth: ValueModel? = null,
    val maxLineWidth: ValueModel? = null
) : JGOBoxModel()
