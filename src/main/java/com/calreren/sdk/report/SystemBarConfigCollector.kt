/*
 * Follows the scene root's system-bar configuration flow and records a reduced analytics view of
 * it. For each non-null emission, the status and navigation themes are each mapped to an
 * AnalyticsSystemBarState. Only a custom theme carries colours, as hex strings, and only a fade
 * theme sets isFading. The pair (status, navigation) then overwrites the last update held by the
 * analytics events object.
 */
package com.calreren.sdk.report

import com.calreren.sdk.infra.SceneRoot
import com.calreren.sdk.ui.SystemBarTheme

internal class SystemBarConfigCollector(
    private val sceneRoot: SceneRoot,
    private val analyticsEvents: JGOAnalyticsEvents,
) {
    /**
     * Suspends for as long as the flow is collected; it returns only when the flow completes.
     */
    suspend fun invokeSuspend() {
        sceneRoot.systemBarConfigFlow.collect { value ->
            val currentConfig = value ?: return@collect

            // Being a when expression with no else branch, any new theme kind must get a branch
            // here and in the navigation mapping below.
            val statusState = when (val statusTheme = currentConfig.statusBarTheme) {
                SystemBarTheme.LIGHT -> AnalyticsSystemBarState()
                SystemBarTheme.DARK -> AnalyticsSystemBarState()
                is SystemBarTheme.CUSTOM -> AnalyticsSystemBarState(
                    foregroundColor = statusTheme.foregroundColor.toHexString(false),
                    backgroundColor = statusTheme.backgroundColor.toHexString(false),
                )

                SystemBarTheme.FADE -> AnalyticsSystemBarState(isFading = true)
                SystemBarTheme.USE_NATIVE -> AnalyticsSystemBarState()
            }
            val navState = when (val navTheme = currentConfig.navigationBarTheme) {
                SystemBarTheme.LIGHT -> AnalyticsSystemBarState()
                SystemBarTheme.DARK -> AnalyticsSystemBarState()
                is SystemBarTheme.CUSTOM -> AnalyticsSystemBarState(
                    foregroundColor = navTheme.foregroundColor.toHexString(false),
                    backgroundColor = navTheme.backgroundColor.toHexString(false),
                )

                SystemBarTheme.FADE -> AnalyticsSystemBarState(isFading = true)
                SystemBarTheme.USE_NATIVE -> AnalyticsSystemBarState()
            }
            // Only the latest pair is kept; earlier updates are overwritten.
            analyticsEvents.lastSystemBarUpdate = statusState to navState
        }
    }
}
