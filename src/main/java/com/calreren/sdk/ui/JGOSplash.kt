/*
 * Holds splash styling for the system bars and the progress bar; getTheme reports the
 * navigation-bar theme.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.util.HexColor

data class JGOSplash(
    val statusBarTheme: SystemBarTheme,
    val navigationBarTheme: SystemBarTheme,
    val progressBarColor: HexColor
) : ThemeSpec() {
    override fun getTheme(): SystemBarTheme = navigationBarTheme
}
