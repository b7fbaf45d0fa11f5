/*
 * Adds up the horizontal drag distance of each gesture and passes the total to onSwipe of the
 * given model when the gesture ends; a cancelled gesture resets the total and reports nothing.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.calreren.sdk.ui.UiMarker
import com.calreren.sdk.box.onSwipe

internal suspend fun PointerInputScope.calrerenScrollContainerSwipeModifier(scrollModel: UiMarker) {
    // Distance dragged since the current gesture started.
    var totalDrag = 0f
    // The total is signed because leftward drags give a negative dragAmount, so back-and-forth
    // movement partly cancels out.
    detectHorizontalDragGestures(
        onDragStart = { totalDrag = 0f },
        onDragEnd = { scrollModel.onSwipe(totalDrag) },
        onDragCancel = { totalDrag = 0f },
        onHorizontalDrag = { _, dragAmount -> totalDrag += dragAmount },
    )
}
