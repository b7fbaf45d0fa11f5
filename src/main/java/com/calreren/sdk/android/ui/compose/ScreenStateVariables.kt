package com.calreren.sdk.android.ui.compose

import com.calreren.sdk.box.ScreenStateBox
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.ui.AppViewModel

/** The screen's variables, which the main layout publishes: see [ScreenStateBox]. */
internal val AppViewModel.screenState: ScreenStateBox get() = appState

/** The variable's current value. */
internal fun Variable.get(): Any? = value

/**
 * Publishes a value that the layout observed: [isUserInitiated] stamps the last-updated time and
 * [forceTrigger] applies it even when unchanged; see [Variable.update].
 */
internal fun Variable.set(value: Any?, isUserInitiated: Boolean, forceTrigger: Boolean) =
    update(value, isUserInitiated, forceTrigger)

/** [Variable.update] under the names the theme monitor passes its flags by. */
internal fun Variable.update(value: Any?, updateUI: Boolean, updateRemote: Boolean) =
    update(value, isUserInitiated = updateRemote, forceTrigger = updateUI)
