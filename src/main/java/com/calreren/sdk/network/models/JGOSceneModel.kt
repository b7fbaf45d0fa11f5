/*
 * Describes one scene as read from JSON: identity, modification time, ttl, orientation, bar
 * themes, a root box and named variables. Every field has a default, so a payload missing any key
 * still decodes into a usable object.
 */
package com.calreren.sdk.network.models

import com.calreren.sdk.box.params.JGOOrientationType
import com.calreren.sdk.ui.SystemBarTheme
import kotlin.time.Duration.Companion.hours
import kotlin.time.DurationUnit
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.DoubleAsLongSerializer
import app.serialization.OrientationTypeSerializer
import app.serialization.SystemBarThemeSerializer

/**
 * last_modified is read through a custom serializer into a Long; ttl defaults to 24 hours in
 * seconds (24 × 3600 = 86400); a missing root_box falls back to a default JGOLayoutBoxModel.
 */
@Serializable
internal class JGOSceneModel(
    val id: String? = null,
    val name: String? = null,
    @SerialName("last_modified")
    @Serializable(with = DoubleAsLongSerializer::class)
    val lastModified: Long = 0,
    val ttl: Int = 24.hours.toLong(DurationUnit.SECONDS).toInt(),
    @Serializable(with = OrientationTypeSerializer::class)
    val orientation: JGOOrientationType = JGOOrientationType.PORTRAIT,
    @Serializable(with = SystemBarThemeSerializer::class)
    val statusBarTheme: SystemBarTheme? = null,
    @Serializable(with = SystemBarThemeSerializer::class)
    val navigationBarTheme: SystemBarTheme? = null,
    @SerialName("root_box")
    val rootBox: JGOBoxModel = JGOLayoutBoxModel(),
    val variables: Map<String, JGOSceneVarModel> = mapOf()
)
