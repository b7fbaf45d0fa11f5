/*
 * Serializable state named "video", holding a playing flag and an Int current time.
 */
package com.calreren.sdk.box

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable @SerialName("video") data class JGOVideoBoxState(val playing: Boolean, val currentTime: Int) : BoxInstanceStateHolder() {

}
