package com.calreren.sdk.ui

import com.calreren.sdk.ui.tasks.TaskExecutor
import kotlinx.coroutines.withContext

class JGODialogs internal constructor(private val tasks: TaskExecutor) {
    @Volatile private var job: kotlinx.coroutines.CompletableDeferred<Any?> = kotlinx.coroutines.CompletableDeferred()

    /**
     * Shows the handler's dialog without waiting for it: it runs on the task dispatcher in the
     * background scope, and the caller goes on at once.
     */
    fun handle(handler: ActionHandler) {
        tasks.launchBackground {
            await(handler)
        }
    }

    /** Shows the handler's dialog, as [handle] does: the caller does not wait for it. */
    fun show(handler: ActionHandler) = handle(handler)

    /**
     * Runs the handler's block on the task dispatcher, with this instance as its scope.
     */
    suspend fun await(handler: ActionHandler) = withContext(
        context = tasks.getDispatcher(),
        block = handler.awaitBlock(
            scope = this,
        ),
    )

    /**
     * The host the handlers run against, once it has attached.
     */
    internal suspend fun actionScope(): ActionScope = job.await() as ActionScope

    /** Where the host's dialog renderer attaches: see [attach]. */
    val dialogRenderer: JGODialogs get() = this

    /**
     * Lets the handlers run against [renderer]: those waiting in actionScope go on with it. A
     * later renderer, after the activity was recreated, takes the place of the earlier one.
     */
    fun attach(renderer: ActionScope) {
        if (!job.complete(renderer)) {
            job = kotlinx.coroutines.CompletableDeferred(renderer)
        }
    }

    /** Shows the QR code scanner and waits for the scanned text. */
    suspend fun await(handler: JGOShowScanQRCode): String? = await(handler as ActionHandler) as String?

    /** Shows the confirmation and waits for the answer: true when the user confirms. */
    suspend fun await(handler: Confirm): Boolean = await(handler as ActionHandler) as Boolean

    /**
     * The host the handlers wait for; a fresh one, set when the activity is destroyed, makes them
     * wait for the next activity's renderer.
     */
    internal var scope: kotlinx.coroutines.CompletableDeferred<Any?>
        get() = job
        set(value) {
            job = value
        }
}
