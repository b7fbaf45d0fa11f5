package com.calreren.sdk.monitor

import com.calreren.sdk.actiondata.JGOProgrammaticActionItem
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.infra.ActionQueue
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.box.SceneTemplate
import com.calreren.sdk.network.SceneDependencyAnalyzer
import com.calreren.sdk.property.JGOPropertyManager
import property.PropertyCode

/**
 * Whether the SDK has started, the flag that JGOLifecycle.startCalreren sets as paused: the monitor
 * scans while it is set.
 */
internal val SyncState.syncRequested: Boolean get() = paused

/** The id as text. */
internal val JGOSceneId.id: String get() = value

/** The code of the property in use. */
internal fun JGOPropertyManager.getActivePropertyCode(): PropertyCode = activePropertyCode

/**
 * Whether every scene that [template] depends on is stored and ready, as
 * [SceneDependencyAnalyzer.isReadyToRender] finds; [visited] collects the scenes checked.
 */
internal suspend fun SceneDependencyAnalyzer.resolveDependencies(
    template: SceneTemplate,
    visited: ArrayList<JGOSceneId>,
): Boolean = isReadyToRender(template, visited)

/** Whether the box is no longer part of a shown scene: once disposed, it is never attached again. */
internal val BaseBox.detached: Boolean get() = isDisposed

/** [action] to run through an action queue; see [run]. */
internal class QueuedAction(private val action: SuspendActionRunner, private val forceSync: Boolean) {
    /**
     * Queues the action after those waiting; with forceSync, waits until it has run, otherwise
     * returns at once.
     */
    suspend fun run(queue: ActionQueue) {
        val item = JGOProgrammaticActionItem(null, action)
        if (forceSync) queue.executeActionItem(item) else queue.enqueue(item)
    }
}

/** This action, to run through an action queue waiting for its end when [forceSync] is set. */
internal fun SuspendActionRunner.withForceSync(forceSync: Boolean): QueuedAction = QueuedAction(this, forceSync)
