/*
 * Collects pending action items and per-box attribute sets, then drains each kind in its own
 * launched coroutine. Action items are taken out of the shared list under itemLock and handed one
 * at a time over the channel to its consumer. Each send waits until the consumer completes that
 * execution before the next item goes. A drain holds host.executeMutex and then the queue's own
 * mutex for its whole run. Attribute application uses the same queue mutex, so it never overlaps a
 * drain.
 */
package com.calreren.sdk.infra

import com.calreren.android.ReentrantLockWrapper
import com.calreren.sdk.actiondata.ActionMarker
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.ui.applyBoxAttributes
import com.calreren.sdk.util.withLock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class JGOActionQueue(
    private val host: ActionQueueHost,
    private val mutex: Mutex,
    private val pendingItems: ArrayList<ActionMarker>,
    private val itemLock: ReentrantLockWrapper,
    private val scope: LockedMap,
    private val attributeLock: ReentrantLockWrapper,
    val channel: Channel<ActionQueueExecution>,
) {

    /**
     * Boxes mapped to the attribute keys still to be applied to their views. It is guarded by
     * attributeLock and replaced wholesale by executeUiTasks, and insertion order decides the
     * order in which boxes are applied.
     */
    private var attributeMap: LinkedHashMap<
            BaseBox,
            MutableSet<JGONodeAttributeKey>
        > =
        LinkedHashMap<BaseBox, MutableSet<JGONodeAttributeKey>>()

    // Hands the item to the monitor through the channel and waits until it has been executed
    private suspend fun executeActionItem(item: ActionMarker) {
        val execution = ActionQueueExecution(item)
        channel.send(execution)
        // Suspends while still holding both mutexes, until the consumer completes the deferred.
        execution.completion.await()
    }

    private fun CoroutineScope.executeActionItems() {
        launch {
            host.executeMutex.withLock {
                mutex.withLock {
                    // Snapshot and clear happen in one locked step, so items added during the
                    // drain stay in the list for a later drain rather than being run twice.
                    val items = itemLock.withLock {
                        pendingItems.toList().also { pendingItems.clear() }
                    }
                    // Items run one after another in list order, each waiting for the previous one
                    // to complete.
                    items.forEach { item -> executeActionItem(item) }

                    // Re-checked after executing, so the shared map is cleared only if nothing
                    // arrived meanwhile. For example, if one item was added during the drain, the
                    // map is kept.
                    val isEmpty = itemLock.withLock {
                        pendingItems.isEmpty()
                    }
                    if (isEmpty) {
                        scope.withLock {
                            scope.clear()
                        }
                    }
                }
            }
        }
    }

    private fun CoroutineScope.executeUiTasks() {
        launch {
            // Wait until any UI work in progress has finished
            host.uiMutex.withLock { }
            mutex.withLock {
                // Copy the attributes out and replace the field with a new map, so the map
                // being applied is not the instance that is still being filled in
                val attrs = attributeLock.withLock {
                    if (attributeMap.isEmpty()) {
                        null
                    } else {
                        attributeMap.also {
                            attributeMap = LinkedHashMap()
                        }
                    }
                }
                // Disposed boxes and boxes with no uiTarget are skipped, and their keys are
                // dropped along with the swapped-out map.
                attrs?.forEach { attr ->
                    if (!attr.key.disposed) {
                        attr.key.uiTarget?.let {
                            applyBoxAttributes(
                                box = attr.key,
                                view = it,
                                attrs = attr.value,
                            )
                        }
                    }
                }
            }
        }
    }

}
