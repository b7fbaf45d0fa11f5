/*
 * Serializable state named "panzoom", storing x, y and zoom as Float values.
 */
package com.calreren.sdk.box

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable @SerialName("panzoom") data class JGOZoomableImageBoxState(val x: Float, val y: Float, val zoom: Float): BoxInstanceStateHolder() {

}
