package com.calreren.sdk.infra

import kotlin.coroutines.Continuation

/**
 * Whether the back button is handled after a change of the scene stack: only while the stack
 * holds a scene to go back to, below the one that shows.
 */
internal class `JGOSceneBackButtonMonitor$backButtonHandlerEnabled$1`(
    private val monitor: BackButtonMonitor,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> Boolean {
    override suspend fun invoke(change: Any?): Boolean = (monitor.host as AppSceneStack).scenes.size > 1
}
