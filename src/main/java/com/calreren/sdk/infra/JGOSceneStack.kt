@file:JvmMultifileClass
@file:JvmName("SceneStackHelpers")

package com.calreren.sdk.infra

import com.calreren.sdk.box.JGOScene as Scene
import com.calreren.sdk.util.Duration2
import com.calreren.sdk.util.withLock

fun instanceStateKey(scene: Scene, newKey: String): String? {
    val parts = sequence<String?> {
        yieldIncludeIds(scene)
        yield(scene.instanceId.toString())
        yield(newKey)
    }
    // Any null or blank part gives null; otherwise parts join with ':', e.g. tray "t1", instance
    // "i2", key "k" give "t1:i2:k".
    return if (parts.any { it.isNullOrBlank() }) {
        null
    } else {
        parts.joinToString(":")
    }
}

fun checkMessage(message: Map<*, *>) {
    // No-op
}

/**
 * The top of the stack (index 0), or null while the stack is empty.
 */
fun BackButtonHost.peekSceneStackItem(): JGOSceneStackItem? {
    return this.lock.withLock {
        this.scenes.toList()
    }.firstOrNull()
}

// Yields the ids of the enclosing trays, outermost first
suspend fun SequenceScope<String?>.yieldIncludeIds(scene: Scene?) {
    val tray = scene?.tray ?: return
    // Recursing before yielding puts the outer trays first.
    yieldIncludeIds(tray.scene)
    yield(tray.id)
}
