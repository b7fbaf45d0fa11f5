package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.JGOValueModel

// The inherited box properties (type, boxId, layout, font, children, ...) come from JGOBoxModel.
@Serializable
class JGOBarcodeBoxModel(
    val format: JGOValueModel? = null,
    val data: JGOValueModel? = null,
    val color: JGOValueModel? = null,
    val maxBrightness: JGOValueModel? = null
) : JGOBoxModel()
