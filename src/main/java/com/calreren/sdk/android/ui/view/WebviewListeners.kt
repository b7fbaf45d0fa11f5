package com.calreren.sdk.android.ui.view

import app.script.JsUrl
import com.calreren.sdk.box.WebviewBox
import com.calreren.sdk.ui.UiElementH

/** Reports the page's current URL to the web view box that listens, as the web view client does. */
internal fun UiElementH.onUrlChanged(url: JsUrl?) {
    (this as WebviewBox).currentUrl.update(url)
}
