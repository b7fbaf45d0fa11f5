package com.calreren.sdk.network.models

import app.serialization.JGOStartupCache
import app.serialization.JGOStartupGlobals
import app.serialization.JGOStartupVariables
import app.serialization.StartupCacheSerializer
import app.serialization.StartupGlobalsSerializer
import app.serialization.StartupVariablesSerializer
import app.serialization.SystemBarThemeSerializer
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.ui.SystemBarTheme
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a response missing either key still decodes, with success false
 * and data null.
 */
@Serializable
internal data class JGOStartupModel(
    val success: Boolean = false,
    val data: Data? = null,
) {

    /**
     * All fields are optional. The four entry lists fall back to empty wrappers rather than null,
     * while globals stays null when absent. locales holds the supported locales' language tags;
     * sceneTimestamps can only hold null or an empty map, since Nothing has no values.
     */
    @Serializable
    data class Data(
        @SerialName("app_id") val appId: String? = null,
        val startSceneId: SceneId? = null,
        val startContentId: ContentId? = null,
        val homeSceneId: SceneId? = null,
        val homeContentId: ContentId? = null,
        val logoutSceneId: SceneId? = null,
        @Serializable(with = SystemBarThemeSerializer::class)
        val statusBarTheme: SystemBarTheme? = null,
        @Serializable(with = SystemBarThemeSerializer::class)
        val navigationBarTheme: SystemBarTheme? = null,
        val returnTimeout: Int? = null,
        @Serializable(with = StartupVariablesSerializer::class)
        val variables: JGOStartupVariables = JGOStartupVariables(emptyList()),
        @Serializable(with = StartupCacheSerializer::class)
        val audios: JGOStartupCache = JGOStartupCache(emptyList()),
        @Serializable(with = StartupCacheSerializer::class)
        val videos: JGOStartupCache = JGOStartupCache(emptyList()),
        @Serializable(with = StartupCacheSerializer::class)
        val fonts: JGOStartupCache = JGOStartupCache(emptyList()),
        @Serializable(with = StartupGlobalsSerializer::class)
        val globals: JGOStartupGlobals? = null,
        val locales: List<String>? = null,
        val sceneTimestamps: Map<Nothing, Nothing>? = null,
    )
}
