/*
 * Holds a video box's five optional settings as serializable data, extending JGOBoxModel.
 */
package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.ValueModel

/**
 * Each field defaults to null, so input that omits it still decodes.
 */
@Serializable
class JGOVideoBoxModel(
    val source: ValueModel? = null,
    val autoplay: ValueModel? = null,
    val loop: ValueModel? = null,
    val controls: ValueModel? = null,
    val gravity: ValueModel? = null,
) : JGOBoxModel()
