package com.calreren.sdk.monitor

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.ui.`JGOTray$Edge`

/**
 * Shows the tray scene again, as the lambdas name it when the action runs: the scene [sceneId]
 * with [contentId], [width] wide on [edge]. When not [toggled] by the user, the render counts as
 * caused by the scene's time to live running out; a tray that is not to be [open] is left alone.
 */
internal class TrayReloadAction(
    private val sceneId: () -> JGOSceneId,
    private val contentId: () -> ContentId?,
    private val width: () -> Float,
    private val edge: () -> `JGOTray$Edge`,
    private val open: Boolean,
    private val toggled: Boolean,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        if (!open) return
        context.taskRunner.render(sceneId(), contentId(), width(), edge(), ttlExpired = !toggled)
    }

    override fun toString(): String = "TOGGLE_TRAY(ttl)"
}

/**
 * The tray action that the expiration monitor builds from the tray's current values; the action
 * that a scene names is built from its parameters instead.
 */
internal fun ToggleTrayAction(
    sceneId: () -> JGOSceneId,
    contentId: () -> ContentId?,
    width: () -> Float,
    edge: () -> `JGOTray$Edge`,
    open: Boolean,
    toggled: Boolean,
): SuspendActionRunner = TrayReloadAction(sceneId, contentId, width, edge, open, toggled)
