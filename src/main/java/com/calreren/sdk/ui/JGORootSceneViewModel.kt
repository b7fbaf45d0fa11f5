/*
 * Bundles what a root scene needs for display: ids, document, transition, orientation and bar
 * themes. It also reports one theme through ThemeSpec.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.params.JGOOrientationType
import com.calreren.sdk.box.params.JGOTransition

public data class JGORootSceneViewModel(
    val templateId: SceneId,
    val contentId: ContentId?,
    val rootBox: Document,
    val transition: JGOTransition?,
    val orientationLock: JGOOrientationType,
    val statusBarTheme: SystemBarTheme,
    val navigationBarTheme: SystemBarTheme,
    val onLayoutCreated: FlagSetterAction,
) : ThemeSpec() {
    /**
     * This reports the navigation bar theme, never the status bar theme.
     */
    override fun getTheme(): SystemBarTheme = navigationBarTheme
}
