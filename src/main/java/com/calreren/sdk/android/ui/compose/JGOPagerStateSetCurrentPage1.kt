/*
 * Animates the wrapped pager to the given page with a default spring.
 */
package com.calreren.sdk.android.ui.compose

internal suspend fun JGOPagerState.scrollToPage(index: Int) {
    pagerState.animateScrollToPage(index.toInt(), animationSpec = androidx.compose.animation.core.spring())
}
