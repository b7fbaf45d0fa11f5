package com.calreren.sdk.network

import app.box.layout.SceneDataValue
import app.serialization.JGOStartupCache
import app.serialization.JGOStartupGlobals
import app.serialization.JGOStartupVariables
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.GlobalsStore
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.infra.LocaleManager2
import com.calreren.sdk.monitor.JGOVariableType
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.persistent.SettingsReader
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.ui.tasks.TaskExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The variables startup declares, each as its name and type. */
internal val JGOStartupVariables.list: List<Pair<String, JGOVariableType>> get() = this

/** The files startup lists for caching. */
internal val JGOStartupCache.list: List<StartupCacheItem> get() = this

/** Launches [block] on the background scope, as [TaskExecutor.launchBackground] does. */
internal fun TaskExecutor.launch(block: suspend CoroutineScope.() -> Unit): Job = launchBackground(block = block)

/** Replaces the global variables with those startup sent. */
internal fun GlobalsStore.setGlobals(globals: JGOStartupGlobals) = setValues(globals)

/**
 * The locales startup offers, as language tags: the current locale is matched against them anew
 * ([LocaleManager2.updateLocales]; without a list, the default locale).
 */
internal fun LocaleManager2.setSupportedLocales(locales: List<String>?) = updateLocales(locales)

/** Drops the cached scenes older than the times startup sent for them. */
@Suppress("UNCHECKED_CAST")
internal fun SceneRepository.invalidateOlderScenes(sceneTimestamps: Map<*, *>) =
    invalidateOlderScenes(sceneTimestamps as Map<JGOSceneId, Double>)

/** Runs [block], retrying and then asking the user, as the launcher does for startup. */
internal suspend fun <T> StartupLauncher.runWithRetryPrompt(block: suspend () -> T): T? = retryOrPrompt(block)

/** The start scene stored in the local settings (a [SettingsStore2]). */
internal val SettingsReader.startTemplate: JGOSceneId? get() = (this as SettingsStore2).startTemplate

/** The content of the start scene stored in the local settings (a [SettingsStore2]). */
internal val SettingsReader.startContent: ContentId? get() = (this as SettingsStore2).startContent

/** A transition to a stored scene id; the id must have been stored by startup. */
internal fun createTransition(scene: JGOSceneId?, content: ContentId?): SceneDataValue =
    app.util.createTransition(checkNotNull(scene) { "no scene stored" }, content)
