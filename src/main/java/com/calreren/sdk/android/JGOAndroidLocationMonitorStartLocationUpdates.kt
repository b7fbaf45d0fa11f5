package com.calreren.sdk.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Runs the pending location update work, if any, on the given scope.
internal fun CoroutineScope.startLocationUpdates(pendingWork: Runnable?) {
    // Null work launches nothing. The work runs in a new coroutine, so the caller is not blocked.
    pendingWork?.let {
        launch { it.run() }
    }
}
