package com.calreren.sdk.ui

import androidx.activity.result.ActivityResult
import com.calreren.android.JGOAndroidActivityInteractor
import com.calreren.sdk.android.ui.compose.JGOMainComposeLayout
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CancellableContinuation

/** The activity host of the layout, which holds the pending activity result. */
internal val JGOMainComposeLayout.deviceInfo: JGOAndroidActivityInteractor
    get() = activityHost

/** The lock that guards [pendingJob]. */
internal val JGOAndroidActivityInteractor.lock: ReentrantLock
    get() = taskScope.lock

/** The continuation waiting for the main activity's next result, if any. */
internal var JGOAndroidActivityInteractor.pendingJob: CancellableContinuation<ActivityResult>?
    get() = pendingResult
    set(value) {
        pendingResult = value
    }
