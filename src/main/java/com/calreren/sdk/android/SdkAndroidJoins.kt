package com.calreren.sdk.android

import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.BoxParameters
import com.calreren.sdk.box.JGOScene
import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.box.PushInteractor
import com.calreren.sdk.box.PushMessage
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.infra.ViewStateHolder
import com.calreren.sdk.infra.hasProperties
import property.PropertyCode

/*
 * What the Android services read from the SDK's model, under the names they use.
 */

/** The box the scene's layout starts from. */
internal val JGOScene.rootBox: BaseBox get() = node

/** The start state of the SDK that the holder follows. */
internal val ViewStateHolder.state: SyncState get() = navigator

/** True once the main activity has been created, so the SDK has a screen to act on. */
internal fun SyncState.isActive(): Boolean = active

/** True once the SDK has started (hasProperties: nothing sets dataReady), so the player's session and its variables are set. */
internal val SyncState.isLoggedIn: Boolean get() = hasProperties()

/** Where a shake that no shake box takes goes out. */
internal val ViewStateHolder.shakeEvents: ObservableSource get() = activeSlot

/** The value of the variable [name], null when there is none. */
internal fun VariableRepository.findValue(name: String): Any? = getValue(name)

/** Hands a push message to the SDK; true when it opened a scene itself, so no notification shows. */
internal fun PushInteractor.onReceivePushMessage(message: PushMessage): Boolean = onPushReceived(message)

/** The flags pending intents are made with on this Android version. */
typealias PendingIntents = PendingIntentCompat

/** The scene a box belongs to, whose services run the box's actions. */
internal val BoxParameters.sdk: JGOScene get() = scene

/** The property's code as text. */
internal val PropertyCode.name: String get() = value
