package com.calreren.sdk.persistent

import com.calreren.sdk.monitor.JGOVariableScope
import com.calreren.sdk.monitor.JGOVariableSource
import com.calreren.sdk.monitor.JGOVariableValueType
import com.calreren.sdk.monitor.VariableValueTypeNameSerializer
import kotlinx.serialization.Serializable
import app.serialization.VariableScopeSerializer
import app.serialization.VariableSourceSerializer

/**
 * Name, source, value type and optional scope of a [JGOPersistedVariable].
 */
@Serializable
data class JGOPersistedVariableSpec(
    val name: String,
    @Serializable(with = VariableSourceSerializer::class)
    val source: JGOVariableSource,
    @Serializable(with = VariableValueTypeNameSerializer::class)
    val type: JGOVariableValueType.Name,
    @Serializable(with = VariableScopeSerializer::class)
    val scope: JGOVariableScope?,
)
