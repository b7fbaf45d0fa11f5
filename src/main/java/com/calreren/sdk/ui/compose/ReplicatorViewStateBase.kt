/*
 * Holds the start and last x and y positions of a replicator view as Compose state.
 * setLastPosition changes only the last pair and leaves the start pair as it is.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.runtime.mutableStateOf
import com.calreren.sdk.ui.BoxItem
import com.calreren.sdk.ui.UiTargetAlias

internal abstract class ReplicatorViewStateBase(
    viewModel: BoxItem
) : ComposeStateHolder(viewModel), UiTargetAlias {
    val startX = mutableStateOf(0f)
    val startY = mutableStateOf(0f)
    val lastX = mutableStateOf(0f)
    val lastY = mutableStateOf(0f)

    fun setLastPosition(
        x: Float,
        y: Float
    ) {
        lastX.value = x
        lastY.value = y
    }
}
