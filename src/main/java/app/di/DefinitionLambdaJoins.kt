package app.di

import com.calreren.sdk.box.BoxServices
import com.calreren.sdk.persistent.SettingsEditor
import com.calreren.sdk.persistent.SettingsStore2

/** The settings store of the box services; the application module binds it as a SettingsStore2. */
internal val BoxServices.store: SettingsEditor
    get() = preferences

/** The box services, by the name the web view binder reads the settings store through. */
internal val BoxServices.settingsAccess: BoxServices
    get() = this

/** The settings store of the box services; see [store]. */
internal val BoxServices.persistentStore: SettingsEditor
    get() = preferences

/** Sets whether the next place-finder page opens with its state reset. */
internal fun SettingsStore2.setReturnTimeoutResetWebview(value: Boolean) {
    returnTimeoutResetWebview = value
}
