package com.calreren.sdk.persistent

import android.app.Activity
import androidx.core.view.WindowCompat
import com.calreren.sdk.ui.SystemBarTheme

/**
 * Applies the system bar themes that a splash or root scene asks for to the activity's window.
 */
object ErrorHandler {
    /**
     * A LIGHT bar (also when unset) gets dark icons, for the light background the layout draws
     * behind it; a DARK bar gets light icons.
     */
    fun applySystemBarThemes(
        activity: Activity,
        statusBarTheme: SystemBarTheme?,
        navigationBarTheme: SystemBarTheme?,
    ) {
        val window = activity.window
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = statusBarTheme != SystemBarTheme.DARK
        controller.isAppearanceLightNavigationBars = navigationBarTheme != SystemBarTheme.DARK
    }
}
