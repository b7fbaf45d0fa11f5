package com.calreren.sdk.android.ui

import app.box.layout.SceneData
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.infra.DeepLinkManager
import com.calreren.sdk.inspector.InspectorTarget
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.infra.PermissionManager
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.inspector.InspectorHolder
import com.calreren.sdk.persistent.SettingsReader
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.property.JGOProperty
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.AppViewModel
import com.calreren.sdk.ui.JGODialogs
import com.calreren.android.AndroidPermissionPrompts
import core.SdkContext

/*
 * What the main activity and its intent handler read from the SDK's services, under the names
 * they use.
 */

/** The parameters of the last deep link; the activity fills them from the intent's query. */
internal var DeepLinkManager.params: MutableMap<String, String>
    get() = linkParams
    set(value) {
        linkParams = HashMap(value)
    }

/** The settings that keep the target of the push notification that opened the app. */
internal val DeepLinkManager.state: SettingsReader get() = pushSettings

/** The SDK's start configuration. */
internal val DeepLinkManager.navigator: SdkContext get() = startContext

/** The start state, ready once the main activity exists. */
internal val DeepLinkManager.appHost: SyncState get() = startState

/** The holder of the remote inspector. */
internal val DeepLinkManager.inspector: InspectorHolder get() = inspectorHolder

/** The remote inspector, if the app has one. */
internal val InspectorHolder.extension: InspectorTarget? get() = target

/** The property the app starts on, whose scheme is the app's own URL scheme. */
internal val SdkContext.uri: JGOProperty get() = property

/** The URL scheme that opens the app on this property. */
internal fun JGOProperty.getScheme(): String = scheme

/** Stores the scene and content a push notification opens, and the property keyword it names. */
internal fun SettingsStore2.setPushNavTo(sceneId: JGOSceneId, contentId: ContentId, smsKeyword: String?) =
    setPushNavTo(scene = sceneId, content = contentId, keyword = smsKeyword)

/** When the activity last paused, in elapsed milliseconds; the session timeout reads it. */
internal var SettingsStore2.pausedAt: Long
    get() = whenPaused
    set(value) {
        whenPaused = value
    }

/** Writes the settings to their store. */
internal fun SettingsStore2.persist() = saveAll()

/** Ends the view of the current scene: its view time is reported, and [newScene] follows it. */
internal fun SdkReporter.endSession(newScene: SceneData?) = onSceneChanged(newScene)

/** The dialogs, whose host the activity resets when it is destroyed. */
internal val AppViewModel.coroutines: JGODialogs get() = messenger

/**
 * Kind 3: reads the level the system grants now for each permission and hands it to the
 * permission manager, which updates the permission variables where a level changed while the app
 * was away (in the system settings, for example).
 */
internal fun CallbackRunnable.checkPermissions() {
    val permissionManager = b as PermissionManager
    val prompts = c as AndroidPermissionPrompts
    for (permission in JGOAppPermission.values()) {
        permissionManager.setAccessLevel(permission, prompts.accessLevel(permission))
    }
}
