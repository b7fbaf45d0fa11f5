package com.calreren.sdk.box

/**
 * A box as its scroll container sees it: whether it scrolls and the child boxes that give it a
 * pull-to-refresh action (PULL) and swipe actions (SWIPE), null when it has none.
 */
interface JGOScrollableBox : com.calreren.sdk.ui.UiMarker {
    val swipeAction: SwipeBox?
    val pullToRefresh: PullToRefreshBox?

    fun canScroll(): Boolean
}

/**
 * A horizontal swipe of [distance] (positive to the right) ended on the box: its SWIPE child's
 * left or right action is queued. Nothing runs for a box without one, or for no distance.
 */
fun com.calreren.sdk.ui.UiMarker.onSwipe(distance: Float) {
    val swipe = (this as JGOScrollableBox).swipeAction ?: return
    val action = when {
        distance < 0f -> swipe.params
        distance > 0f -> swipe.invoke
        else -> null
    } ?: return
    swipe.context.scene.context.fileSystem.enqueue(action)
}
