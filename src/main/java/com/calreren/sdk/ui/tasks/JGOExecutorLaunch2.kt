/*
 * Runs the suspend block inline in the caller's coroutine, handing it the scope.
 */
package com.calreren.sdk.ui.tasks

import kotlinx.coroutines.CoroutineScope

internal suspend fun JGOExecutorLaunch2(scope: CoroutineScope, runnable: suspend (CoroutineScope) -> Unit) {
    runnable(scope)
}
