package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.ValueModel

// The common box properties (type, layout, style, children, ...) are declared and serialized by JGOBoxModel.
@Serializable
class JGOImageBoxModel(
    val zoomable: ValueModel? = null,
    val imgSrc: ValueModel? = null,
    val imgPosition: ValueModel? = null,
    val imgSize: ValueModel? = null,
    val imgRepeat: ValueModel? = null,
    val naturalWidth: Int? = null,
    val naturalHeight: Int? = null
) : JGOBoxModel()
