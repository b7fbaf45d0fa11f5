package com.calreren.sdk.infra

import com.calreren.sdk.util.withLock
import app.modules.ModelJsonCodec
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.persistent.SettingsStore2
import kotlinx.serialization.builtins.ListSerializer
import app.util.createTransition
import app.box.layout.SceneData

internal class SceneStackLifecycle(
    private val stack: AppSceneStack,
) : AppCycleListenerAdapter() {
    override fun onAppStarted() {
        // Load the initial scene stack from persistent storage.
        val settings = stack.persistence as SettingsStore2
        val scenes = settings.scenesStack
        // Only a value starting with "[" is read as JSON. Anything else goes through the legacy
        // parser, and a null or empty value there gives an empty stack.
        val items = if (scenes != null && scenes.startsWith("[")) {
            // JSON array format
            ModelJsonCodec.json.decodeFromString(ListSerializer(JGOSceneStackItem.serializer()), scenes)
        } else {
            // Legacy format: scenes separated by "::::", each written as "sceneId,contentId",
            // with "[JGONULL]" in place of a missing content id
            val ret: MutableList<SceneData> = mutableListOf()
            if (scenes != null && scenes.isNotEmpty()) {
                // Trailing empty pieces are dropped, so "a,b::::" yields one item; a piece in the
                // middle without a scene id is skipped.
                val data = Regex("::::").split(scenes).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (item in data) {
                    val markers = Regex(",").split(item).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (markers.firstOrNull().isNullOrBlank()) continue
                    val contentId =
                        if (markers.size > 1 && (markers[1] != "[JGONULL]")) ContentId(markers[1]) else null
                    ret.add(
                        createTransition(
                            JGOSceneId(markers[0]), contentId
                        )
                    )
                }
            }
            ret.map { JGOSceneStackItem(it) }
        }
        // updateScenes also saves, so legacy data is stored again in the current encoding after
        // the first start.
        stack.lock.withLock { stack.updateScenes(items) }
    }

    override fun onClearAppData() {
        // Remove all scenes from the stack
        stack.lock.withLock { stack.updateScenes(emptyList()) }
    }
}
