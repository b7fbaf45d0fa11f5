package com.calreren.sdk.infra

import com.calreren.sdk.actiondata.ActionMarker
import com.calreren.sdk.box.JGOScene

/** The action item this execution runs. */
internal val ActionQueueExecution.action: ActionMarker get() = item

/** Removes every entry; callers hold [LockedMap.lock]. */
fun LockedMap.clear() {
    entries.clear()
}

/** The ids of the enclosing trays of [scene], outermost first; trays without an id are skipped. */
suspend fun SequenceScope<String>.yieldIncludeIds(scene: JGOScene?) {
    val tray = scene?.tray ?: return
    yieldIncludeIds(tray.scene)
    tray.id?.let { yield(it) }
}
