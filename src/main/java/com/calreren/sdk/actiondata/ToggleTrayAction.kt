package com.calreren.sdk.actiondata

import com.calreren.sdk.ui.`JGOTray$Edge`
import values.asFloat
import values.stringValue
import values.toContentId
import values.toSceneId

/**
 * Renders a scene into the tray: 0 scene id, 1 content id, 2 tray size, 3 edge (left, top, right
 * or bottom). INIT_TRAY and TOGGLE_TRAY differ only in toggle, which the renderer receives as is.
 * A missing size or edge keeps the tray's current one.
 */
internal class ToggleTrayAction(val params: ActionParameters, val toggle: Boolean) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // Without a scene id there is nothing to render.
        val tId = params.resolveValue(0).toSceneId() ?: return
        val cId = params.resolveValue(1).toContentId()
        val size = params.resolveValue(2).asFloat()?.takeUnless { it.isNaN() } ?: context.navigator.trayWidth
        val edgeName = params.resolveValue(3).stringValue()
        val edge = `JGOTray$Edge`.values().firstOrNull { it.name.equals(edgeName, ignoreCase = true) }
            ?: context.navigator.edge
        context.taskRunner.render(tId, cId, size, edge, toggle)
    }

    override fun toString(): String =
        "${if (toggle) "TOGGLE_TRAY" else "INIT_TRAY"}>tId=${params.resolveValue(0).toSceneId()}," +
            "cId=${params.resolveValue(1).toContentId()}"
}
