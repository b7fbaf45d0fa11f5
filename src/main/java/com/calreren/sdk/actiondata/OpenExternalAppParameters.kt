/*
 * Internal enum naming five parameters: a URI, a fallback URL, two colors and back-button text.
 */
package com.calreren.sdk.actiondata

internal enum class OpenExternalAppParameters {
    URI,
    FALLBACK_URL,
    TOOLBAR_COLOR,
    FOREGROUND_COLOR,
    BACK_BUTTON_TEXT,
}
