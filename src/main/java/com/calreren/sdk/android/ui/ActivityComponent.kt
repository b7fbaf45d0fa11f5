package com.calreren.sdk.android.ui

import com.calreren.android.AppComponents
import com.calreren.sdk.android.JGOAndroidScanners
import com.calreren.sdk.android.ui.compose.JGOMainComposeLayout

/**
 * What lives as long as one JGOMainActivity, built from the app's components: its scanners and
 * dialogs, and the Compose host that draws the scenes edge to edge.
 */
internal class ActivityComponent(activity: JGOMainActivity, components: AppComponents) {
    private val infra = components.infra

    val dialogRenderer = JGODialogRenderer(
        activity,
        infra.logger,
        JGOAndroidScanners(activity, components.cache, infra.logger),
        infra.taskExecutor,
        components.cache,
        components.network,
        infra.webBridge,
    )

    val composeHost = JGOMainComposeLayout(
        activity,
        infra.appViewModel,
        components.pointerHandler,
        components.cache,
        components.notifications,
        infra.logger,
        infra.sdkContext,
        components.network.imageLoader,
        true,
        dialogRenderer,
        infra.fontLoader,
    )
}
