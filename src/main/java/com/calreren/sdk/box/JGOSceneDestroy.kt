/*
 * Destroys a scene by releasing its node, called from within a coroutine scope.
 */
package com.calreren.sdk.box

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.destroyScene(scene: Scene) {
    scene.node.release()
}
