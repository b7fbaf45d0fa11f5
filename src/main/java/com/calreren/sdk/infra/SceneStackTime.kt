@file:JvmMultifileClass
@file:JvmName("SceneStackHelpers")

package com.calreren.sdk.infra

import com.calreren.sdk.util.Duration2

/** The session's current time: the wall clock, in milliseconds. */
fun SessionClock.currentTimestamp(): Duration2 {
    return Duration2(System.currentTimeMillis())
}
