/*
 * Box instance state holding the X and Y scroll values as floats, serialized under the name
 * "scrollable".
 */
package com.calreren.sdk.box

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("scrollable")
data class JGOScrollableBoxState(
    val scrollX: Float,
    val scrollY: Float
) : BoxInstanceStateHolder()
