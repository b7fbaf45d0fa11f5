package com.calreren.sdk.ui

/**
 * A [Confirm] named by what its buttons do: [okButtonTitle] confirms, [cancelButtonTitle] denies.
 */
internal fun Confirm(
    message: CharSequence,
    title: String?,
    cancelButtonTitle: String,
    okButtonTitle: String,
): Confirm = Confirm(message = message, confirmBtn = okButtonTitle, denyBtn = cancelButtonTitle, title = title)
