package com.calreren.sdk.ui

/**
 * Bundles the inputs for one tray scene; equality compares all four fields.
 */
internal data class JGOTraySceneViewModel(
    val rootBox: Document,
    val width: Float,
    val edge: `JGOTray$Edge`,
    val onLayoutCreated: TrayLayoutCreatedListener,
)
