package com.calreren.sdk.android.ui.view

import android.content.Context
import android.content.ContextWrapper

/** This context followed by each of its wrapped base contexts. */
internal fun Context.all(): Sequence<Context> = sequence {
    yield(this@all)
    if (this@all is ContextWrapper) {
        yieldAll(baseContext.all())
    }
}
