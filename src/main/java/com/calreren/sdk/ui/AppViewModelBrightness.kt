/*
 * Forces the host activity window to full brightness when the flag is true, and otherwise returns
 * brightness to the system setting.
 */
package com.calreren.sdk.ui

import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
import com.calreren.sdk.android.ui.compose.AppViewState

internal fun AppViewState.applyBrightness(value: Boolean) {
    val window = host.activity.window
    // The attributes are assigned back to the window because changing the returned LayoutParams
    // alone does not apply them.
    window.attributes = window.attributes.apply {
        screenBrightness = if (value) {
            BRIGHTNESS_OVERRIDE_FULL
        } else {
            BRIGHTNESS_OVERRIDE_NONE
        }
    }
}
