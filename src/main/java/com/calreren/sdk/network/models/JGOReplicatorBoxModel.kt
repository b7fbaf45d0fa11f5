/*
 * Defines a serializable box model with nine optional ValueModel properties, inheriting the rest
 * of its shape from JGOBoxModel.
 */
package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.ValueModel

/**
 * Every property defaults to null, so kotlinx.serialization decodes a missing key as null instead
 * of failing.
 */
@Serializable
class JGOReplicatorBoxModel(
    val replicationData: ValueModel? = null,
    val replicationLayout: ValueModel? = null,
    val replicationTemplate: ValueModel? = null,
    val scrollSnap: ValueModel? = null,
    val gap: ValueModel? = null,
    val rows: ValueModel? = null,
    val columns: ValueModel? = null,
    val alignItems: ValueModel? = null,
    val justifyItems: ValueModel? = null
): JGOBoxModel()
