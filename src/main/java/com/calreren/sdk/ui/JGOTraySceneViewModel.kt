package com.calreren.sdk.ui

/**
 * Bundles the inputs for one tray scene; equality compares all four fields.
 */
data class JGOTraySceneViewModel(
    val rootBox: Document,
    val width: Float,
    val edge: `JGOTray$Edge`,
    val onLayoutCreated: TrayLayoutCreatedListener,
)

/** The root box the tray scene shows. */
val JGOTraySceneViewModel.scene: Document get() = rootBox
