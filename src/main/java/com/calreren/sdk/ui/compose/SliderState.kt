package com.calreren.sdk.ui.compose

/** The view state of a slider box. */
typealias SliderState = PullRefreshState
