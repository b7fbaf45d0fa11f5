package com.calreren.sdk.infra

import com.calreren.android.ReentrantLockWrapper
import com.calreren.sdk.actiondata.ActionMarker
import com.calreren.sdk.actiondata.SuspendActionRunner as AnimateFrameCollector
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.JGOProgrammaticActionItem
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.ui.tasks.JGOExecutorScope as Scope
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.convertWith
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.Observable
import com.calreren.sdk.util.withLock
import java.util.ArrayList
import java.util.EnumSet
import java.util.LinkedHashMap
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class ActionQueue(
    observable: Observable,
    private val host: SyncState,
    private val uiExecutor: TaskExecutor,
    errorLogger: ErrorLogger,
    marker: Marker,
    private val scope: LockedMap
)
: AppCycleListenerAdapter() {

    /**
     * Rendezvous channel: send suspends until the monitor receives, so executions are handed over
     * one at a time.
     */
    internal val queue = Channel<ActionQueueExecution>(Channel.RENDEZVOUS)

    private val pendingItems = ArrayList<ActionMarker>()
    private val itemLock = ReentrantLockWrapper()

    private var attributeMap = LinkedHashMap<BaseBox, MutableSet<JGONodeAttributeKey>>()
    private val attributeLock = ReentrantLockWrapper()

    private val mutex = Mutex()

    init {
        observable.convertWith(this)
    }

    // hands the item to the queue consumer and suspends until it reports completion
    suspend fun executeActionItem(item: ActionMarker) {
        val execution = ActionQueueExecution(item = item)
        queue.send(execution)
        execution.completion.await()
    }

    fun executeActionItemAsync(
        item: AnimateFrameCollector
    ): Job = enqueueAction(type = null, item = item)

    /**
     * Items run in insertion order. Each call starts a drain loop, and a loop may run items added
     * by other calls.
     */
    fun enqueue(actionItem: ActionMarker): Job {
        itemLock.withLock {
            pendingItems.add(actionItem)
        }
        val job = uiExecutor.launchBackground(EmptyCoroutineContext) {
            while (true) {
                // Concurrent drain loops share this mutex, so only one item is taken and executes
                // at any moment, and a loop that finds none left ends after the item running.
                mutex.withLock {
                    // take the oldest pending item, stop once none are left
                    val action = itemLock.withLock {
                        if (pendingItems.isEmpty()) null
                        else {
                            val r = pendingItems.removeAt(0)
                            r
                        }
                    }

                    if (action == null) {
                        break
                    }
                    executeActionItem(action)
                }
            }
        }
        return job
    }

    fun enqueueAction(
        type: JGOActionType?,
        item: AnimateFrameCollector,
    ): Job = enqueue(
        JGOProgrammaticActionItem(
            actionType = type,
            action = item,
        )
    )

    /**
     * Queues [action], built in code rather than read from a scene, to run as an action of [type]
     * after the items already waiting.
     */
    fun dispatch(
        type: JGOActionType?,
        action: com.calreren.sdk.actiondata.SuspendActionRunner,
    ) {
        enqueue(JGOProgrammaticActionItem(type, action))
    }

    /** Queues [action], built in code, to run with no action type after the waiting items. */
    fun enqueueAction(action: com.calreren.sdk.actiondata.SuspendActionRunner) = dispatch(null, action)

    /** An item queued by [enqueueTracked], with the job of the drain loop that runs it. */
    class TrackedAction(val item: ActionMarker, val job: Job)

    /**
     * Queues [action] as an item of [type], and hands back the item with the job that runs it, so
     * the caller can wait for it.
     */
    fun enqueueTracked(type: JGOActionType?, action: com.calreren.sdk.actiondata.SuspendActionRunner): TrackedAction {
        val item = JGOProgrammaticActionItem(type, action)
        return TrackedAction(item, enqueue(item))
    }

    /** Drops the items waiting to run; an item already running goes on. */
    fun clearActions() = itemLock.withLock { pendingItems.clear() }

    /** Queues [action] as [enqueueAction] does; the session timeout hands over its home action so. */
    fun executeAction(action: com.calreren.sdk.actiondata.SuspendActionRunner) = enqueueAction(action)

    /**
     * Marks are merged per box into an EnumSet, and one foreground pass applies every mark made
     * since the last flush. A pass can find the map empty when an earlier pass already took its
     * entries.
     */
    fun markAttributeChanged(box: BaseBox, attr: JGONodeAttributeKey) {
        attributeLock.withLock {
            val attrs =
                attributeMap.getOrPut(box) { EnumSet.noneOf(JGONodeAttributeKey::class.java) }
            attrs.add(attr)
        }

        uiExecutor.launch(Scope.FOREGROUND, EmptyCoroutineContext) {
            val localMap = attributeLock.withLock {
                // Copy and clear under the lock, so applyAttributeChange runs unlocked and marks
                // made meanwhile go to the next pass.
                val localMap = LinkedHashMap(attributeMap)
                attributeMap.clear()
                localMap
            }

            for ((changedBox, attrs) in localMap) {
                changedBox.applyAttributeChange(attrs)
            }
        }
    }

    /**
     * Drops waiting items and unapplied attribute changes. An item already executing is not
     * stopped.
     */
    override fun onAllViewsStopped() {
        itemLock.withLock {
            pendingItems.clear()
        }
        attributeLock.withLock {
            attributeMap.clear()
        }
    }

    /**
     * Clearing app data discards queued work the same way.
     */
    override fun onClearAppData() = onAllViewsStopped()

    companion object
}
