package com.calreren.sdk.persistent

import kotlinx.serialization.Serializable
import app.serialization.ValueModel
import app.serialization.ValueModelSerializer

/**
 * A single persisted variable.
 */
@Serializable
data class JGOPersistedVariable(
    val spec: JGOPersistedVariableSpec,
    @Serializable(with = ValueModelSerializer::class)
    val lastValue: ValueModel,
    val lastRequestedTime: Long,
    val lastUpdatedTime: Long,
)
