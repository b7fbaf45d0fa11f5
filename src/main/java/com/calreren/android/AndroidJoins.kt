package com.calreren.android

import app.location.LocationFenceHandler
import com.calreren.sdk.android.ShakeDetector
import com.calreren.sdk.box.Scene
import com.calreren.sdk.box.SceneAudio
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.AppDependencies
import com.calreren.sdk.infra.JGOLocale
import com.calreren.sdk.infra.JGOStorage
import com.calreren.sdk.infra.LocaleManager2
import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.ui.TrayController

/*
 * What the Android layer reads from the SDK's dependencies, under the names it uses.
 */

/** The start state, which reports [isReady] once the main activity can take results. */
internal val AppDependencies.permissionPrompts: SyncState get() = syncState

/** True once the main activity has been created, so the SDK has a screen to act on. */
internal val SyncState.isReady: Boolean get() = active

/** What the main activity drives from its lifecycle. */
internal val AppDependencies.viewState: JGOStorage get() = appViewModel.storage

/**
 * Set while the app shows an activity of its own for a result, so that the main activity's next
 * stop and start keep the session running.
 */
internal var JGOStorage.enabled: Boolean
    get() = skipLifecycle
    set(value) {
        skipLifecycle = value
    }

/** The filtered change of the acceleration that ShakeListener compares against the threshold. */
internal var ShakeDetector.lowPassFilterValue: Float
    get() = filteredDelta
    set(value) {
        filteredDelta = value
    }

/** The magnitude of the last accelerometer reading. */
internal var ShakeDetector.currentAcceleration: Float
    get() = lastMagnitude
    set(value) {
        lastMagnitude = value
    }

/** The magnitude of the reading before the last one. */
internal var ShakeDetector.lastAcceleration: Float
    get() = previousMagnitude
    set(value) {
        previousMagnitude = value
    }

/** True while the accelerometer listener is registered. */
internal var ShakeDetector.isRunning: Boolean
    get() = isShaking
    set(value) {
        isShaking = value
    }

/** True while the step counter listener is registered. */
internal var ShakeDetector.isTiltRunning: Boolean
    get() = wasShaking
    set(value) {
        wasShaking = value
    }

/** The variables the location handler keeps its last fix in. */
internal val LocationFenceHandler.variableRepository: VariableRepository get() = monitor

/** The store of the regions the user prefers. */
internal val LocaleManager2.localeStore: PhoneNumberService get() = userRegionStore

/** The locales the property supports. */
internal val LocaleManager2.supportedLocales: List<JGOLocale> get() = supportedLocaleList

/** The regions the user prefers, in the order of preference. */
internal fun PhoneNumberService.get(): List<JGOLocale> = regions

/** The sounds of the scene, while it has any. */
internal val SceneAudio.audioPool: SoundManager? get() = streams

/** Shows [scene] in the tray, or no content when null. */
internal fun TrayController.setContent(scene: Scene?) {
    box = scene
}

/** Opens or closes the tray. */
internal fun TrayController.setExpanded(open: Boolean) = setOpen(open)

/** The width of the tray. */
internal var TrayController.size: Float
    get() = trayWidth
    set(value) {
        trayWidth = value
    }
