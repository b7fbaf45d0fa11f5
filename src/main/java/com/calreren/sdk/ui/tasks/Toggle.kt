package com.calreren.sdk.ui.tasks

import com.calreren.sdk.ui.`JGOTray$Edge`

/**
 * Represents a tray toggle event.
 *
 * @property size The size of the tray.
 * @property edge The edge of the tray.
 * @property ttlExpired Whether the toggle event has expired.
 */
internal data class Toggle(
    val size: Float,
    val edge: `JGOTray$Edge`,
    val ttlExpired: Boolean,
): Task()
