package com.calreren.sdk.monitor

import com.calreren.android.ReentrantLockWrapper
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.actiondata.ToggleTrayAction
import com.calreren.sdk.actiondata.NavigateAction
import com.calreren.sdk.actiondata.NavigationAction
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.ReplicatorBox
import com.calreren.sdk.box.Scene
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.SceneTemplate
import com.calreren.sdk.box.SceneTemplate.Validity
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.SceneRoot
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.infra.ActionQueue
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.network.JGOSceneDownloader
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.ui.TrayController
import com.calreren.android.StartupDispatcher
import com.calreren.sdk.util.convertWith
import com.calreren.sdk.util.Marker
import com.calreren.sdk.ui.tasks.TaskExecutor

import navigation.navigationTarget
import app.session.SessionHolder
import app.box.layout.Observables

import java.util.LinkedHashSet
import java.util.concurrent.CancellationException

import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration

/** checks scenes to see if they have expired and updates them if so */
internal class JGOSceneExpirationMonitor(
    logger: JGOLogger,
    observableHolder: ObservableHolder,
    private val infra: SyncState,
    private val sceneRoot: SceneRoot,
    private val actionQueue: ActionQueue,
    private val trayController: TrayController,
    private val persistentStore: SceneRepository,
    private val sceneLoader: JGOSceneDownloader,
    private val taskRunner: TaskExecutor,
    marker: Marker,
    private val featureFlags: SessionHolder
) {
    companion object {
        /**
         * Pause in milliseconds after a check fails or is cancelled, before the loop goes around
         * again.
         */
        private const val LOOP_ERROR_INDICATOR_DELAY = 100L
        /**
         * 5 * 1000L gives a 5000 ms wait when no scene qualifies, so an idle loop checks about
         * every five seconds.
         */
        private const val LOOP_NO_NODE_EXPIRED_DELAY = 5 * 1000L
    }

    /**
     * Holds the scene ids of zero-TTL templates already picked; add returns false for a duplicate,
     * so each such template is returned at most once until resetHandledItems.
     */
    val handledNodeIds = LinkedHashSet<JGOSceneId>()
    /**
     * Holds the ids of scenes without a template that were already picked, with the same once-only
     * rule as handledNodeIds.
     */
    val handledScenes = LinkedHashSet<JGOSceneId>()

    /** The root of the scenes that show, whose current scene the monitor reloads when expired. */
    internal val sceneSource: SceneRoot get() = sceneRoot
    /**
     * Parent job of the loop; cancelChildren stops the running loop but leaves this job active, so
     * a later restart can launch under it again.
     */
    private val monitorJob = SupervisorJob()
    /**
     * Serialises restartExpirationMonitor so one caller's cancel and launch don't interleave with
     * another's.
     */
    private val mutex = ReentrantLockWrapper()

    init {
        // Properties and init blocks run in declaration order, so the sets, job and lock above
        // already exist if the holder calls back into this monitor at once.
        observableHolder.convertWith(StartupDispatcher(this, 9))
    }

    /**
     * The current scene is yielded before the tray box, and the sequence is lazy, so the tray box
     * is not read when the current scene already qualifies.
     */
    private fun getAllScenesToCheckForExpiration(): Sequence<Scene> = sequence {
        sceneRoot.getCurrentScene()?.let { yield(it) }
        trayController.box?.let { yield(it) }
    }

    /**
     * Each pass handles at most one scene and then loops without waiting; a scene with a nonzero
     * TTL that stays not VALID is picked again on the next pass.
     */
    private suspend fun monitorScenesForExpiration() {
        while (infra.syncRequested) {
            val nextScene = getAllScenesToCheckForExpiration()
                .firstNotNullOfOrNull {
                    val spec = it.sceneSpec
                    if (spec != null) {
                        // valid templates are not reloaded, nor anything while the flag is set
                        if (featureFlags.enabled || persistentStore.getValidity(spec) == Validity.VALID) {
                            return@firstNotNullOfOrNull null
                        }

                        // a template without a TTL is only handled once
                        if (spec.ttl == Duration.ZERO && !handledNodeIds.add(spec.sceneId)) {
                            return@firstNotNullOfOrNull null
                        }

                        // the current scene is left alone while the tray is open
                        if (it == sceneRoot.getCurrentScene() && trayController.isTrayOpenFlow.value) {
                            return@firstNotNullOfOrNull null
                        }
                    } else {
                        // scenes without a template are only handled once
                        if (!handledScenes.add(it.sceneId)) {
                            return@firstNotNullOfOrNull null
                        }
                    }
                    it
                }
            if (nextScene == null) {
                delay(LOOP_NO_NODE_EXPIRED_DELAY)
                continue
            }

            // Any exception, cancellation included, is swallowed after a 100 ms pause, then
            // syncRequested is checked again; if the job is cancelled, that delay throws and ends
            // the loop.
            try {
                if (nextScene.isTrayScene) {
                    reloadReplicatorTemplateScene(nextScene)
                } else {
                    fetchSceneThenScheduleAction(nextScene)
                }
            } catch (e: CancellationException) {
                delay(LOOP_ERROR_INDICATOR_DELAY)
            } catch (e: Throwable) {
                delay(LOOP_ERROR_INDICATOR_DELAY)
            }
        }
    }

    /**
     * getOrThrow turns a failed download into an exception, which the loop's catch blocks absorb.
     */
    private suspend fun reloadExpiredScene(sceneId: JGOSceneId) =
        sceneLoader.downloadScene(sceneId).getOrThrow()

    private suspend fun reloadReplicatorTemplateScene(scene: Scene) {
        val sceneId = scene.sceneId
        // Ids that SceneTemplate rejects end this path without reloading or replicating.
        if (!SceneTemplate.isValidSceneId(sceneId)) {
            return
        }

        // only scenes whose box sits inside a replicator box are handled here
        val replicatorBox = (scene.node.parent as? BaseBox)?.parent as? ReplicatorBox ?: return

        // For an observable id the stored-template check is skipped and only replication below
        // runs.
        if (!Observables.isObservable(sceneId.id, JGONodeAttributeKey.NONE)) {
            // a stored template is used only if its dependencies resolve, otherwise the scene is fetched
            val propertyCode = persistentStore.propertyManager.getActivePropertyCode()
            // Shadows the scene parameter; it becomes null when there is no stored template, its
            // dependencies fail to resolve, and the fetch fails.
            val scene = persistentStore.retrieveSceneTemplate(sceneId, propertyCode)
                ?.takeIf {
                    if (!sceneLoader.dependencyResolver.resolveDependencies(it, arrayListOf())) {
                        return@takeIf false
                    }
                    true
                }
                ?: sceneLoader.fetchSceneForRendering(sceneId).getOrNull()
            // A null scene makes the left side null, which is not VALID, so the scene is
            // downloaded again in that case too.
            if (scene?.let { persistentStore.getValidity(it) } != Validity.VALID) {
                reloadExpiredScene(sceneId)
            }
        }

        // Replication needs a current scene, a box still attached, sync still requested and a
        // template child; otherwise the reload above is the only effect.
        if (sceneRoot.getCurrentScene() != null && !replicatorBox.detached && infra.syncRequested) {
            if (replicatorBox.templateChild != null) {
                replicatorBox.scheduleReplication()
            }
        }
    }

    private suspend fun fetchSceneThenScheduleAction(scene: Scene) {
        // The expired scene is fetched again first, so the action below shows its new content.
        reloadExpiredScene(scene.templateId)
        // The tray's scene, box, edge and width are read into locals now, so the lambdas give
        // these values and not later ones.
        if (scene == trayController.box && infra.syncRequested) {
            val trayBox = scene.box
            val trayScene = scene.sceneId
            val tray = trayController.edge
            val trayWidth = trayController.trayWidth
            val action = ToggleTrayAction(
                { trayScene },
                { trayBox },
                { trayWidth },
                { tray },
                open = true,
                toggled = false)
            // coroutineScope returns only after any child coroutines started by run have finished,
            // keeping the loop from moving to the next scene early.
            coroutineScope {
                action.withForceSync(true).run(queue = actionQueue)
            }
        } else {
            // A templated scene navigates to its own id, otherwise to the included scene's id;
            // with neither, the method returns after the reload with no action.
            val include = scene.include
            val id = scene.sceneSpec?.let { scene.sceneId }
                ?: include?.includedSceneId
                ?: return
            val target = navigationTarget(id, scene.box)
            // The current scene gets a NavigateAction with a null include; any other scene gets a
            // NavigationAction carrying its include.
            val action: SuspendActionRunner = if (scene == sceneRoot.getCurrentScene()) {
                NavigateAction(JGOCauseType.CT_TTL, target, scene.node, null)
            } else {
                NavigationAction(JGOCauseType.CT_TTL, target, scene.node, include)
            }
            coroutineScope {
                action.withForceSync(true).run(queue = actionQueue)
            }
        }
    }

    fun restartExpirationMonitor() {
        val job = monitorJob
        mutex.lock()
        try {
            job.cancelChildren()
            taskRunner.launch(job) { monitorScenesForExpiration() }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Takes no lock, so it can race with a restart in progress; the job stays usable for the next
     * restart.
     */
    fun stopExpirationMonitor() {
        monitorJob.cancelChildren()
    }

    /**
     * A scene finished rendering: the scenes to watch may have changed, so the loop starts over.
     */
    fun onRenderComplete() {
        restartExpirationMonitor()
    }

    /**
     * Forgets the templates and scenes handled so far, so that each is checked again.
     */
    fun resetHandledItems() {
        // Once cleared, zero-TTL templates and scenes without a template can be picked again on
        // the loop's next pass.
        handledNodeIds.clear()
        handledScenes.clear()
    }

    /** Forgets the handled items, as [resetHandledItems] does. */
    fun clear() = resetHandledItems()
}
