/*
 * Box instance state holding an integer position and a float offset, serialized under the name
 * "replicator".
 */
package com.calreren.sdk.box

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("replicator")
data class JGORecyclingReplicatorBoxState(
    val position: Int,
    val offset: Float
) : BoxInstanceStateHolder()
