/*
 * Holds one scene variable's settings as a kotlinx.serialization record, with scope, source and
 * value type encoded by the custom serializers named on each field.
 */
package com.calreren.sdk.network.models

import com.calreren.sdk.monitor.JGOVariableScope
import com.calreren.sdk.monitor.JGOVariableSource
import com.calreren.sdk.monitor.JGOVariableValueType
import com.calreren.sdk.monitor.VariableValueTypeNameSerializer
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable
import app.serialization.ValueModel
import app.serialization.VariableScopeSerializer
import app.serialization.VariableSourceSerializer

/**
 * Every field has a default, so a missing key decodes to SCENE, NONE, STRING, null or a ttl of 24
 * hours, which kotlin.time converts to 86400 seconds.
 */
@Serializable
internal data class JGOSceneVarModel(
    @Serializable(with = VariableScopeSerializer::class) val scope: JGOVariableScope = JGOVariableScope.SCENE,
    @Serializable(with = VariableSourceSerializer::class) val source: JGOVariableSource = JGOVariableSource.NONE,
    @Serializable(with = VariableValueTypeNameSerializer::class) val type: JGOVariableValueType.Name? = JGOVariableValueType.Name.STRING,
    val defaultValue: ValueModel? = null,
    // Time to live in seconds, one day by default
    val ttl : Int = 24.toDuration(DurationUnit.HOURS).inWholeSeconds.toInt()
)
