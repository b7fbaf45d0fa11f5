package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.JGOValueModel

/**
 * Every field defaults to null, so input missing any key still decodes.
 */
@Serializable
class JGOVideoBoxModel(
    val source: JGOValueModel? = null,
    val autoplay: JGOValueModel? = null,
    val loop: JGOValueModel? = null,
    val controls: JGOValueModel? = null,
    val gravity: JGOValueModel? = null,
) : JGOBoxModel()
