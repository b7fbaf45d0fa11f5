/*
 * Composes the main layout body from AppViewState. Type 0 first applies the bar insets. It then
 * composes the drawer, whose drawer content is a type 1 DrawerContent and whose body is
 * AppViewStateContent. The app bar and an optional navigation bar inset follow, then two effects
 * tied to the drawer state. Type 1 renders the current tray scene. Because these states are read
 * during composition, a change to the tray scene, visibility, app bar or layout brings a
 * recomposition.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.calreren.sdk.android.ui.compose

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.calreren.sdk.ui.`JGOTray$Edge`
import com.calreren.sdk.ui.compose.AppBar

// type 0 lays out the drawer, app bar and insets; other types show the tray scene inside the drawer
class DrawerContent(
    val host: JGOMainComposeLayout,
    val viewState: AppViewState,
    val type: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (type) {
            0 -> {
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // If the caller left the scope bits (0x0e) unset, the composer is asked: 4 means
                // the scope changed, 2 means it did not. For example, changed = 16 with an
                // unchanged scope gives dirty = 18.
                val dirty = if ((changed and 0x0e) == 0) {
                    changed or if (composer.changed(scope)) 4 else 2
                } else {
                    changed
                }
                // The group is skipped only when the masked flags equal 18 and the composer allows
                // skipping; dirty = 18 skips, while dirty = 20 (scope changed) recomposes.
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }

                host.applyBarInsets(scope.constraints, composer, 64)

                val drawerState = viewState.drawerState
                // With no tray scene, NaN is passed as the drawer width.
                val drawerWidth = viewState.traySceneState.value?.width ?: Float.NaN
                // Drawer gestures are enabled only while setTrayScene has been given a non-null
                // scene.
                val gesturesEnabled = viewState.trayVisible.value
                // The drawer opens from its start edge, so a RIGHT tray's drawer is laid out right to
                // left; the scenes in and under it are laid out left to right (see the other type).
                val rightEdge = viewState.traySceneState.value?.edge == `JGOTray$Edge`.RIGHT
                // The direction provided here covers only the drawer, up to endProviders; the app
                // bar and inset below use the surrounding direction. Every startProviders needs
                // its matching endProviders, or the composer's groups are left unbalanced.
                composer.startProviders(arrayOf(LocalLayoutDirection provides if (rightEdge) LayoutDirection.Rtl else LayoutDirection.Ltr))
                androidx.compose.material.fork.j_2.a(
                    androidx.compose.runtime.internal.composableLambda(composer, -1764681234, true, DrawerContent(host, viewState, 1)),
                    null,
                    drawerState,
                    gesturesEnabled,
                    null,
                    0.0f,
                    0L,
                    0L,
                    drawerWidth,
                    0L,
                    androidx.compose.runtime.internal.composableLambda(composer, 2129787701, true, AppViewStateContent(viewState, 2)),
                    composer,
                    6,
                )
                composer.endProviders()

                AppBar(viewState.appBarState.value, composer, 0)

                val layout = viewState.layoutState.value
                // The replace group keeps the same group structure whether or not the inset is
                // emitted.
                composer.startReplaceGroup(-181490450)
                // The inset is drawn only when the host is not edge-to-edge and a layout is set.
                if (!host.edgeToEdge && layout != null) {
                    host.NavigationBarInset(scope, layout.theme, composer, dirty and 0x0e or 0x200)
                }
                composer.endReplaceGroup()

                // The focus manager is read here, during composition, because both effects below
                // need it and run outside it.
                val focusManager = composer.consume(LocalFocusManager)
                // Focus leaves the scene when the drawer shows; the tray is open while it shows, and
                // its scene's view is reported when it closes.
                invokeComposable(composer, 0) { LaunchedEffect(drawerState) { DrawerFocusCollector(drawerState, focusManager, host)() } }
                // Keyed on Unit, so it starts once per entry into composition; snapshotFlow emits
                // each change of isVisible to the collector.
                invokeComposable(composer, 0) {
                    LaunchedEffect(Unit) { snapshotFlow { drawerState.isVisible }.collect(ZoomFlowCollector(2, focusManager, host)) }
                }
            }

            else -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skips when the masked flags equal 16 and the composer can skip; changed = 16
                // skips, changed = 17 renders.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The tray scene is always laid out left to right, even inside a right-to-left
                    // drawer.
                    composer.startProviders(arrayOf(LocalLayoutDirection provides LayoutDirection.Ltr))
                    host.renderSection(viewState.traySceneState.value, composer, 64)
                    composer.endProviders()
                }
            }
        }
        return Unit
    }
}
