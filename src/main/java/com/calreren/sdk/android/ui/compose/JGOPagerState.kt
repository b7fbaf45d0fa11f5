package com.calreren.sdk.android.ui.compose

/**
 * The pager's state as the page-scrolling helpers name it.
 */
internal typealias JGOPagerState = PagerStateHolder
