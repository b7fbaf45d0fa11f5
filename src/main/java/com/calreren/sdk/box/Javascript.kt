/*
 * Webview content made of a single script string.
 */
package com.calreren.sdk.box

import webview.WebviewContent

data class Javascript(
    val script: String
) : WebviewContent()
