/*
 * Downloads scene templates through the network queue, stores them with the scene repository, and
 * walks each scene's dependencies so a whole tree of templates is loaded in one pass.
 * fetchSceneForRendering is the outer entry point: it obtains a job from jobFactory, runs
 * fetchSceneWithOptionalDependencies, and cancels the job when the fetch ends. The recursive walk
 * uses a cached template when the repository judges it valid, and otherwise calls downloadScene.
 * Requests run as children of the shared job, so cancelRequests can stop the ones in flight.
 */
package com.calreren.sdk.network

import com.calreren.sdk.box.SceneTemplate.Validity
import com.calreren.sdk.box.BoxImpl as JGOSceneTemplateStore
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.LocaleMessagesDownloader as SceneStore
import com.calreren.sdk.box.SceneTemplate
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JGOLogger.ReportedError.Severity
import com.calreren.sdk.network.models.JGOSceneResponseModel
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.ui.NavStack as JGOJobFactory
import com.calreren.sdk.ui.Message
import com.calreren.sdk.ui.JGODialogs as UiDispatcher
import com.calreren.sdk.util.JGOLogLevel
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.box.layout.Observables

internal class JGOSceneDownloader(
    private val logger: JGOLogger,
    private val cache: JGONetworkQueue,
    private val jobFactory: JGOJobFactory,
    private val uiDispatcher: UiDispatcher,
    private val persistentStore: SceneRepository,
    val dependencyResolver: SceneDependencyAnalyzer,
    private val templateStore: JGOSceneTemplateStore,
    private val sceneStore: SceneStore,
) {
    /**
     * Each request in downloadScene runs as a child of this job; cancelChildren stops those
     * children but leaves the job active, so later downloads still start.
     */
    private val scope = Job()

    /**
     * Uses the network session to download the specified scene and returns
     * the result asynchronously
     */

    suspend fun downloadScene(sceneId: JGOSceneId): Result<SceneTemplate> {
        val response: JGOSceneResponseModel = try {
            // Only JGONetworkError is caught here; other exceptions, including cancellation, pass
            // to the caller.
            withContext(scope) { cache.makeSceneRequest(sceneId) }
        } catch (error: JGONetworkError) {
            JGOLogger.logMessage("Scene ${sceneId.value} error: $error", level = JGOLogLevel.ERROR)
            return Result.failure(error)
        }
        if (!response.success) {
            // A response that arrived but reports failure becomes a JGONetworkError with status
            // 200, so callers handle it like other network failures.
            return Result.failure(
                JGONetworkError(RuntimeException("Response.success == false"), false, 200, true)
            )
        }
        val data = response.data
            ?: return Result.failure(JGONetworkError(RuntimeException("Response.data == null"), false, 200, true))

        try {
            // storeTemplate both persists and returns the template; an IllegalArgumentException
            // from it is reported with CONTENT severity and returned as a failure rather than
            // thrown.
            return Result.success(persistentStore.storeTemplate(sceneId, data))
        } catch (error: IllegalArgumentException) {
            logger.reportError(error, Severity.CONTENT)
            return Result.failure(error)
        }
    }

    /**
     * Fetches a scene template plus all of its dependencies from
     * the cache or the network.  The results are recorded into one
     * aggregated map
     */
    private suspend fun fetchSceneAndDependenciesRecursively(
        sceneId: SceneId,
        recordInto: MutableMap<SceneId, Result<SceneTemplate>>,
    ) {
        val cachedScene = persistentStore.retrieveSceneTemplate(
            sceneId,
            persistentStore.propertyManager.activePropertyCode,
        )
        // A cached template is reused only when its validity is VALID; a missing template or any
        // other validity leads to a fresh download.
        val downloadResult = when {
            cachedScene == null -> downloadScene(sceneId)
            persistentStore.getValidity(cachedScene) == Validity.VALID -> Result.success(cachedScene)
            else -> {
                JGOLogger.logMessage("Rescheduling scene download for sceneId: $sceneId because file on disk is not valid ")
                downloadScene(sceneId)
            }
        }
        // The result, failure included, is recorded before any dependency is visited, so a
        // repeated or cyclic reference stops at the containsKey check. If A depends on B and B on
        // A, then A is recorded, B is fetched, and A is not fetched again.
        recordInto[sceneId] = downloadResult
        if (!downloadResult.isSuccess) {
            return
        }

        val scene = downloadResult.getOrThrow()
        // Only the first element of the analysis pair, the dependency ids, is used.
        val dependencyIds = dependencyResolver.analyze(scene).first

        for (dependencyId in dependencyIds) {
            if (!recordInto.containsKey(dependencyId)) {
                // Ids that Observables treats as observable are skipped and never appear in the
                // result map.
                if (!Observables.isObservable(dependencyId.value, JGONodeAttributeKey.NONE)) {
                    fetchSceneAndDependenciesRecursively(dependencyId, recordInto)
                }
            }
        }
    }

    suspend fun fetchSceneAndDependenciesRecursively(sceneId: SceneId): Map<SceneId, Result<SceneTemplate>> {
        val accumulator: MutableMap<SceneId, Result<SceneTemplate>> = mutableMapOf()
        fetchSceneAndDependenciesRecursively(sceneId, accumulator)
        return accumulator
    }

    suspend fun fetchSceneForRendering(sceneId: SceneId): Result<SceneTemplate> {
        // The job is cancelled in finally, so it ends whether the fetch succeeds, fails or throws.
        val job = jobFactory.push("")
        val result = try {
            fetchSceneWithOptionalDependencies(sceneId)
        } finally {
            job.cancel()
        }

        val error = result.exceptionOrNull()
        // Only server or socket errors raise alert 14; other failures are returned without an
        // alert.
        if (error is JGONetworkError && (error.isServerError || error.isSocketError)) {
            uiDispatcher.handle(Message.Alert(14, explanation = error.explanation, icon = null))
        }
        return result
    }

    suspend fun fetchSceneWithOptionalDependencies(sceneId: SceneId): Result<SceneTemplate> {
        return coroutineScope {
            // The walk records the root id before it can return early, so the root's own result is
            // returned and the dependencies' results are dropped.
            fetchSceneAndDependenciesRecursively(sceneId)[sceneId] ?: downloadScene(sceneId)
        }
    }

    /** Cancels the fetches running under [scope]; later fetches still run. */
    fun cancelRequests() {
        scope.cancelChildren()
    }

    companion object
}
