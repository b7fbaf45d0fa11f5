/*
 * Wraps a scene reply: a success flag, and data decoded by JGOSceneModelSerializer into a
 * JsonPair.
 */
package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.JsonPair

@Serializable
internal data class JGOSceneResponseModel(
    val success: Boolean = false,
    @Serializable(with = JGOSceneModelSerializer::class)
    val data: JsonPair? = null
)
