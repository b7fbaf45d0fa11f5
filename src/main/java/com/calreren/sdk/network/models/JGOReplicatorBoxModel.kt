package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.JGOValueModel

/**
 * Every field defaults to null, so input that omits any of these keys still decodes.
 */
@Serializable
class JGOReplicatorBoxModel(
    val replicationData: JGOValueModel? = null,
    val replicationLayout: JGOValueModel? = null,
    val replicationTemplate: JGOValueModel? = null,
    val scrollSnap: JGOValueModel? = null,
    val gap: JGOValueModel? = null,
    val rows: JGOValueModel? = null,
    val columns: JGOValueModel? = null,
    val alignItems: JGOValueModel? = null,
    val justifyItems: JGOValueModel? = null
): JGOBoxModel()
