/*
 * Renders a tray for a scene and, on refresh, records the scene-view transition for reporting.
 * Both entry points look up the scene template in the local repository for the active property
 * code, fall back to a network fetch, and quietly stop if neither yields a scene. Rendering then
 * runs on the platform's IO dispatcher, with a default tray or a toggle carrying size, edge and
 * expiry. Only after rendering returns does refresh check whether the tray is open and report.
 */
package com.calreren.sdk.ui.tasks

import com.calreren.android.ShutdownAwareContext
import com.calreren.sdk.box.BoxServices
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.ScreenStateBox
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.network.SceneDownloader
import com.calreren.sdk.network.JGOSceneDownloader
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.`JGOTray$Edge`
import com.calreren.sdk.ui.TrayController
import kotlinx.coroutines.withContext

internal class TrayRenderer(
    logger: JGOLogger,
    internal val config: BoxServices,
    private val propertyStore: SceneRepository,
    internal val context: TaskExecutor,
    private val report: SdkReporter,
    internal val visibleState: TrayController,
    private val network: SceneDownloader,
    internal val box: ScreenStateBox
) {
    companion object {}

    internal suspend fun refresh(sceneId: JGOSceneId, contentId: ContentId?) {
        // A failed network result becomes null through getOrNull, so a missing scene ends the call
        // without rendering or reporting.
        val scene =
            propertyStore.retrieveSceneTemplate(sceneId, propertyStore.propertyManager.activePropertyCode)
                ?: network.fetchSceneForRendering(sceneId).getOrNull()
                ?: return
        // The cast throws ClassCastException if the platform is not a ShutdownAwareContext.
        withContext((context.platform as ShutdownAwareContext).ioDispatcher) {
            renderTray(
                DefaultTray,
                scene,
                contentId
            )
        }

        // Reporting happens only while the tray is open, so a closed tray is rendered but records
        // no view.
        if (visibleState.isTrayOpenFlow.value) {
            report.flushSceneView()
            // The pending view is queued unflushed right after the earlier one is flushed, leaving
            // the new transition for a later flush.
            report.logPendingSceneView(
                SceneTransition(from = scene.sceneId, to = contentId),
                shouldFlush = false,
            )
        }
    }

    internal suspend fun render(sceneId: JGOSceneId, contentId: ContentId?, size: Float, edge: `JGOTray$Edge`, ttlExpired: Boolean) {
        // Same lookup and fallback as refresh, but the tray is never reported here.
        val scene =
            propertyStore.retrieveSceneTemplate(sceneId, propertyStore.propertyManager.activePropertyCode)
                ?: network.fetchSceneForRendering(sceneId).getOrNull()
                ?: return
        withContext((context.platform as ShutdownAwareContext).ioDispatcher) {
            renderTray(
                TrayToggle(size = size, edge = edge, ttlExpired = ttlExpired),
                scene,
                contentId
            )
        }
    }
}
