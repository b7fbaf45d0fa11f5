/*
 * Moves a box to a local scene: changeLocalScene reports a debug event naming the old and new
 * scene, then runs a RenderLocalSceneBlock on the platform's IO dispatcher and suspends until it
 * finishes. The navigator passes itself to that block as nav, so the block can use its executor,
 * reporter and other services.
 */
package com.calreren.sdk.ui.tasks

import app.box.layout.SceneData
import app.box.layout.SceneDataValue
import com.calreren.android.ShutdownAwareContext
import com.calreren.sdk.box.IncludeBox
import com.calreren.sdk.box.SceneTemplate
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.monitor.SceneExpirationMonitor
import com.calreren.sdk.monitor.JGOSceneExpirationMonitor
import com.calreren.sdk.network.BackgroundImageDownloader
import com.calreren.sdk.network.SceneDownloadQueue
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.SdkReporter
import kotlinx.coroutines.withContext

internal class LocalNavigator(
    logger: JGOLogger,
    val executor: TaskExecutor,
    val reporter: SdkReporter,
    val network: BackgroundImageDownloader,
    val monitor: SceneExpirationMonitor,
    val connectivity: SceneDownloadQueue,
) {
    suspend fun changeLocalScene(
        to: SceneData,
        from: SceneDataValue,
        box: IncludeBox,
        template: SceneTemplate,
    ): Unit {
        reporter.reportInfo(
            JGOReportEventType.DEBUG_LOCAL_SCENE_CHANGE,
            "from ($from) to ($to) (local_nav)"
        )

        val renderLocalScene = RenderLocalSceneBlock(
            box = box,
            to = to,
            template = template,
            nav = this,
        )

        // executor.platform must be a ShutdownAwareContext, or the cast throws before rendering
        // starts; any exception from the block surfaces to this caller.
        withContext(
            (executor.platform as ShutdownAwareContext).ioDispatcher,
            block = renderLocalScene
        )
    }

    companion object
}
