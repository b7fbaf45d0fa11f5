package com.calreren.android

import android.content.Context

/**
 * Where the main layout finds the autofill service: the current activity of [activityHost], or
 * else [context].
 */
class AutofillContext(
    val activityHost: JGOAndroidActivityInteractor,
    val context: Context,
)
