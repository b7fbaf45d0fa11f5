package com.calreren.sdk.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.ValueModel
import app.serialization.ValueModelSerializer

/**
 * Represents box model for a pager box.
 * The common box properties (type, layout, style, handlers, children) come from [JGOBoxModel].
 */
@Serializable
class JGOPagerBoxModel(
    @SerialName("transition")
    @Serializable(with = ValueModelSerializer::class) val indicator: ValueModel? = null,

    @SerialName("loop")
    @Serializable(with = ValueModelSerializer::class) val navigation: ValueModel? = null,

    ) : JGOBoxModel() {
    /** The "transition" value. */
    val transition: ValueModel? get() = indicator

    /** The "loop" value. */
    val loop: ValueModel? get() = navigation
}
