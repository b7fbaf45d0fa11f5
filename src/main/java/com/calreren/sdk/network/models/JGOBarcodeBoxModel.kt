package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.ValueModel

// The inherited box properties (type, boxId, layout, font, children, ...) come from JGOBoxModel.
@Serializable
class JGOBarcodeBoxModel(
    val format: ValueModel? = null,
    val data: ValueModel? = null,
    val color: ValueModel? = null,
    val maxBrightness: ValueModel? = null
) : JGOBoxModel()
