package com.calreren.sdk.android.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Constraints
import com.calreren.sdk.ui.JGOTraySceneViewModel
import com.calreren.sdk.ui.SystemBarTheme

/*
 * The layout's composables as DrawerContent calls them, driving the composer by hand.
 */

/** The main section's content lambda: see [ComposeLambda]'s kind 2. */
typealias AppViewStateContent = ComposeLambda

fun JGOMainComposeLayout.applyBarInsets(constraints: Constraints, composer: Composer, changed: Int) =
    invokeComposable(composer, changed) { applyBarInsets(constraints) }

fun JGOMainComposeLayout.NavigationBarInset(scope: BoxScope, theme: SystemBarTheme, composer: Composer, changed: Int) =
    invokeComposable(composer, changed) { with(scope) { NavigationBarInset(theme) } }

fun JGOMainComposeLayout.renderSection(viewModel: JGOTraySceneViewModel?, composer: Composer, changed: Int) =
    invokeComposable(composer, changed) { renderSection(viewModel) }
