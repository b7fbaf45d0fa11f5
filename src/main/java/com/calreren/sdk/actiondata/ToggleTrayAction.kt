package com.calreren.sdk.actiondata

import com.calreren.sdk.ui.`JGOTray$Edge`
import values.toContentId
import values.toSceneId

/**
 * Renders a scene into the tray. ActionArgumentSupplier reads the edge (argument 0) and the size
 * (argument 1, 200 when missing); argument 2 is the scene as [scene id, content id]. INIT_TRAY only
 * renders the scene; TOGGLE_TRAY closes an open tray, and otherwise renders the scene and opens the tray.
 */
internal class ToggleTrayAction(val params: ActionParameters, val toggle: Boolean) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val tray = context.trayController
        if (toggle && tray.isTrayOpenFlow.value) return tray.setOpen(false)
        val edge = ActionArgumentSupplier(params, EDGE).invoke() as `JGOTray$Edge`
        val size = ActionArgumentSupplier(params, SIZE).invoke() as Float
        val scene = ActionArgumentSupplier(params, SCENE).invoke() as List<*>?
        // Without a valid scene id there is nothing to render.
        val tId = scene?.getOrNull(0)?.let { FormFieldValueWrapper(it, null).toSceneId() } ?: return
        val cId = scene.getOrNull(1)?.let { FormFieldValueWrapper(it, null).toContentId() }
        // A scene that a scene's action renders is no reload of an expired one.
        context.taskRunner.render(tId, cId, size, edge, ttlExpired = false)
        if (toggle) tray.setOpen(true)
    }

    override fun toString(): String = if (toggle) "TOGGLE_TRAY" else "INIT_TRAY"

    private companion object {
        /** ActionArgumentSupplier kinds. */
        const val SCENE = 2
        const val SIZE = 4
        const val EDGE = 5
    }
}
