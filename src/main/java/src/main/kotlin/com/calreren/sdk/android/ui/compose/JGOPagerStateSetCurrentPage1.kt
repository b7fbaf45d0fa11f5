package com.calreren.sdk.android.ui.compose

/**
 * Suspending, so call it from a coroutine rather than directly from composition.
 */
internal suspend fun JGOPagerState.scrollToPage(index: Int) {
    pagerState.f(index.toInt(), androidx.compose.animation.core.b_2.q(7, null))
}
