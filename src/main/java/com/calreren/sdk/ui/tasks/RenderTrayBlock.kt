/*
 * Builds a scene for a tray from a template and swaps it in: the scene is sized first, then on the
 * tray's dispatcher the old box is destroyed, width and edge change only if a TrayToggle supplied
 * them, and the scene becomes the target.
 */
package com.calreren.sdk.ui.tasks

import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.DimensionSource
import com.calreren.sdk.box.Scene
import com.calreren.sdk.box.SceneTemplate
import com.calreren.sdk.ui.`JGOTray$Edge`
import kotlinx.coroutines.withContext

internal class RenderTrayBlock(
    private val tray: TrayRenderer,
    private val renderMode: RenderMode,
    private val sceneTemplate: SceneTemplate,
    private val contentId: ContentId?,
) {
    suspend operator fun invoke() {
        val size = (renderMode as? TrayToggle)?.size
        val task = tray
        // A TrayToggle with size 300 sizes the scene at 300 and later sets trayWidth to 300; other
        // modes or a null size reuse the current trayWidth and leave it as is.
        val trayWidthOrSize = size ?: task.visibleState.trayWidth
        val dimensionSource = DimensionSource(trayWidthOrSize, tray.box)
        val newScene =
            Scene(
                spec = sceneTemplate,
                templateId = sceneTemplate.sceneId,
                contentId = contentId,
                context = tray.config,
                tray = dimensionSource,
            )

        withContext(tray.context.getDispatcher()) {
            val controller = tray.visibleState
            val edge: `JGOTray$Edge`? = (renderMode as? TrayToggle)?.edge
            controller.box?.destroy()
            if (size != null) {
                controller.trayWidth = size
            }
            if (edge != null) {
                controller.edge = edge
            }
            controller.setTarget(newScene)
        }
    }
}
