/*
 * Serializable snapshot of a Lottie box's play count and progress, tagged "lottie".
 */
package com.calreren.sdk.box

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("lottie")
data class JGOLottieBoxState(
    val plays: Int,
    val progress: Float,
) : BoxInstanceStateHolder()
