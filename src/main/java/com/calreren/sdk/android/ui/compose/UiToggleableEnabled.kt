package com.calreren.sdk.android.ui.compose

import com.calreren.sdk.ui.UiToggleable

/** Whether the element takes input: see [UiToggleable.isEnabled2]. */
internal fun UiToggleable.isEnabled(): Boolean = isEnabled2()
