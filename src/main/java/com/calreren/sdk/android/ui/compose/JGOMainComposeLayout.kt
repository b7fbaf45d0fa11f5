package com.calreren.sdk.android.ui.compose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import coil3.ImageLoader
import com.calreren.android.ActivityHost
import com.calreren.android.JGOAndroidActivityInteractor
import core.SdkContext
import com.calreren.sdk.android.notifications.JGOFirebaseMessaging
import com.calreren.sdk.android.ui.JGODialogRenderer
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.ui.AppViewModel
import com.calreren.sdk.ui.JGOTraySceneViewModel
import com.calreren.sdk.ui.SystemBarTheme
import com.calreren.sdk.ui.compose.AbstractFontLoader
import com.calreren.sdk.ui.compose.JGOComposeFontLoader
import com.calreren.sdk.ui.compose.AppBar
import com.calreren.sdk.ui.compose.TraySceneContent
import com.calreren.sdk.ui.scene
import com.calreren.sdk.util.ValueConverter

/**
 * The main compose layout used by [JGOMainActivity]
 *
 * One of the responsibilities is observing what operating-system-level controls should be around
 * the content.
 */
@OptIn(ExperimentalLayoutApi::class)
class JGOMainComposeLayout internal constructor(
    val activity: JGOMainActivity,
    val viewModel: AppViewModel,
    val autofill: com.calreren.android.AutofillContext,
    val activityHost: ActivityHost,
    val firebaseMessaging: JGOFirebaseMessaging,
    val logger: JGOLogger,
    appConfig: SdkContext,
    val coilImageLoader: ImageLoader,
    val edgeToEdge: Boolean,
    val dialogRenderer: JGODialogRenderer,
    internal val fontLoader: JGOComposeFontLoader,
) {
    /** The id of the box that had the focus last; cleared when the drawer opens. */
    var lastFocusedId: String? = null

    /** The view model whose state this layout shows. */
    @JvmField
    val uiState: AppViewModel = viewModel

    /** The logger provided to the composables of the layout. */
    @JvmField
    val imageLoaderHost: JGOLogger = logger

    /** The font loader provided to the composables of the layout. */
    @JvmField
    internal val composeState: JGOComposeFontLoader = fontLoader

    /**
     * The activity's content: the layout's composition locals and back handling around its
     * screen state and sections.
     */
    @Composable
    fun Content() {
        ComposeLambda(this, 1).invoke(currentComposer, 0)
    }

    /** Follows the system's light or dark theme; called from the hand-driven root. */
    @Composable
    fun observeSystemTheme() {
        monitorSystemTheme()
    }

    /**
     * Renders the app's sections and keeps the screen state in sync with the window size, insets
     * and system theme.
     */
    @Composable
    fun Content(state: AppViewState) {
        // BoxWithConstraints supplies the pixel constraints that applyBarInsets turns into the
        // published width and height.
        BoxWithConstraints(
            modifier =
            Modifier
                .fillMaxSize()
                .background(Color.White),
        ) {
            // Box stacks children in emission order, so each later section draws over the earlier
            // ones and main is the lowest layer.
            // The main section is the layout (the splash or the root scene) in the drawer that
            // holds the tray scene, and the loading overlay above both.
            DrawerContent(this@JGOMainComposeLayout, state, 0).invoke(this, currentComposer, 0)
        }
    }

    @Composable
    internal fun renderSection(viewModel: JGOTraySceneViewModel?) {
        // A null section still emits an empty Box.
        if (viewModel == null) {
            // Default view, if we're not displaying anything
            Box(Modifier) {}
        }
        else {
            TraySceneContent(viewModel.scene)
        }
    }

    @Composable
    fun monitorSystemTheme() {
        val configuration = LocalConfiguration.current

        // Only the night bits of uiMode are compared; an undefined night mode reports a null
        // theme.
        val theme = when (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> SystemBarTheme.LIGHT
            Configuration.UI_MODE_NIGHT_YES -> SystemBarTheme.DARK
            else -> null
        }

        // Keyed on theme, so the view model is notified on first composition and again only when
        // the theme value changes.
        LaunchedEffect(theme) {
            SystemThemeMonitor(this@JGOMainComposeLayout, theme)()
        }
    }

    /**
     * this box must be the background of the bottom inset of the app. it visually
     * covers the navigation bar insets.
     */
    @Composable
    fun BoxScope.NavigationBarInset(
        navigationBarTheme: SystemBarTheme,
    ) {
        val density = LocalDensity.current

        // no inset while the keyboard is showing
        val navigationHeight = if (WindowInsets.isImeVisible) {
            0f
        }
        else {
            with(density) { WindowInsets.systemBars.getBottom(density).toDp().value }
        }

        Spacer(
            Modifier
                .fillMaxWidth()
                .height(navigationHeight.dp)
                .align(Alignment.BottomCenter)
                .background(
                    color = when (navigationBarTheme) {
                        SystemBarTheme.LIGHT -> Color.White
                        SystemBarTheme.DARK -> Color.Black
                    },
                ),
        )
    }

    // Publishes the available size and the system bar insets (in dp) to the screen state.
    @Composable
    fun applyBarInsets(constraints: Constraints) {
        val density = LocalDensity.current

        val navigationBarHeight = if (WindowInsets.isImeVisible) {
            0f
        }
        else {
            with(density) { WindowInsets.systemBars.getBottom(density).toDp().value }
        }

        val width = with(density) { constraints.maxWidth.toDp().value }
        // With maxHeight 2400 px at density 3, no keyboard and a 48 dp bar without edge-to-edge:
        // 800 - 0 - 48 = 752 dp.
        val height = with(density) { constraints.maxHeight.toDp().value } -
            with(density) { WindowInsets.ime.getBottom(density).toDp().value } -
            (if (edgeToEdge) 0f else navigationBarHeight)

        val screenState = viewModel.screenState
        screenState.width.set(width, true, true)
        screenState.height.set(height, true, true)
        // Tablet layout needs both the enabled flag and a width of at least 1024 dp.
        screenState.isTablet.set(
            ValueConverter.toBoolean(screenState.tabletLayoutEnabled.get()) && width >= 1024f,
            true,
            true,
        )

        // Ltr is passed so left and right are physical sides even in right-to-left locales.
        val left = with(density) { WindowInsets.systemBars.getLeft(density, LayoutDirection.Ltr).toDp().value }
        val top = with(density) { WindowInsets.systemBars.getTop(density).toDp().value }
        val right = with(density) { WindowInsets.systemBars.getRight(density, LayoutDirection.Ltr).toDp().value }

        // the bottom inset is only reported when drawing behind the navigation bar
        val bottom = if (edgeToEdge) navigationBarHeight else 0f

        screenState.safeAreaTop.set(top, true, true)
        screenState.statusBarHeight.set(top, true, true)
        screenState.safeAreaLeft.set(left, true, true)
        screenState.safeAreaRight.set(right, true, true)
        screenState.safeAreaBottom.set(bottom, true, true)
        screenState.hasBottomInset.set(bottom > 0f, true, true)
        screenState.keyboardVisible.set(WindowInsets.isImeVisible, true, true)
    }


    /** [applyBarInsets] for the restart lambdas, which hold the constraints as their packed value. */
    @Composable
    fun applyBarInsets(constraints: Long) = applyBarInsets(Constraints(constraints))

    companion object
}
