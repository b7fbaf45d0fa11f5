/*
 * Writes the system bar theme once into the app state as two mirrored flags, darkMode and
 * lightMode, each with updateUI and updateRemote set, so a non-null theme leaves them opposite.
 */
package com.calreren.sdk.android.ui.compose

import com.calreren.sdk.ui.SystemBarTheme

internal class SystemThemeMonitor(
    private val layout: JGOMainComposeLayout,
    private val theme: SystemBarTheme?,
) {
    suspend operator fun invoke() {
        layout.uiState.appState.let {
            // A missing theme clears both flags
            it.darkMode.update(
                when (theme) {
                    SystemBarTheme.LIGHT -> false
                    SystemBarTheme.DARK -> true
                    null -> null
                },
                updateUI = true,
                updateRemote = true,
            )
            // Set after darkMode; for example LIGHT ends as darkMode false, lightMode true, and
            // DARK as darkMode true, lightMode false.
            it.lightMode.update(
                when (theme) {
                    SystemBarTheme.LIGHT -> true
                    SystemBarTheme.DARK -> false
                    null -> null
                },
                updateUI = true,
                updateRemote = true,
            )
        }
    }
}
