package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.JGOValueModel

// The common box properties (type, layout, style, children, ...) are declared and serialized by JGOBoxModel.
@Serializable
class JGOImageBoxModel(
    val zoomable: JGOValueModel? = null,
    val imgSrc: JGOValueModel? = null,
    val imgPosition: JGOValueModel? = null,
    val imgSize: JGOValueModel? = null,
    val imgRepeat: JGOValueModel? = null,
    val naturalWidth: Int? = null,
    val naturalHeight: Int? = null
) : JGOBoxModel()
