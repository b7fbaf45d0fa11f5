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

    /** What the handlers wait on for the host; a new, empty one detaches the host. */
    internal var scope: kotlinx.coroutines.CompletableDeferred<Any?>
        get() = job
        set(value) {
            job = value
        }

    /** Shows the date picker and waits for the picked date; dismissing it cancels the caller. */
    suspend fun await(handler: DatePicker): com.calreren.sdk.util.JGODate = await(handler as ActionHandler) as com.calreren.sdk.util.JGODate

    /** Shows the time picker and waits for the picked time; dismissing it cancels the caller. */
    suspend fun await(handler: TimePickerAction): com.calreren.sdk.util.JGOTime = await(handler as ActionHandler) as com.calreren.sdk.util.JGOTime

    /** Shows the date and time picker and waits for the picked date and time; dismissing it cancels the caller. */
    suspend fun await(handler: DateTimePicker): com.calreren.sdk.util.DateTime = await(handler as ActionHandler) as com.calreren.sdk.util.DateTime

    /** Shows the confirmation and waits for the answer: true when confirmed. */
    suspend fun await(handler: Confirm): Boolean = await(handler as ActionHandler) == true
}
