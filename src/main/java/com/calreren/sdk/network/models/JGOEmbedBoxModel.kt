package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.JGOValueModel

/**
 * Both fields default to null, so decoded input may omit either key.
 */
@Serializable
internal class JGOEmbedBoxModel(
    val embedType: JGOValueModel? = null,
    val params: JGOValueModel? = null,
): JGOBoxModel()
