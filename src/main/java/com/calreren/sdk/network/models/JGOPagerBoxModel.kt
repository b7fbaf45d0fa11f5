package com.calreren.sdk.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.JGOValueModel
import app.serialization.ValueModelSerializer

/**
 * Represents box model for a pager box.
 * The common box properties (type, layout, style, handlers, children) come from [JGOBoxModel].
 */
@Serializable
class JGOPagerBoxModel(
    @SerialName("transition")
    @Serializable(with = ValueModelSerializer::class) val indicator: JGOValueModel? = null,

    @SerialName("loop")
    @Serializable(with = ValueModelSerializer::class) val navigation: JGOValueModel? = null,

    ) : JGOBoxModel() {
    /** The "transition" value. */
    val transition: JGOValueModel? get() = indicator

    /** The "loop" value. */
    val loop: JGOValueModel? get() = navigation
}
