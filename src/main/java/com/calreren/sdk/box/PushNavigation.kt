package com.calreren.sdk.box

import app.box.layout.SceneDataValue

/** Builds the destination a push notification opens. */
object PushNavigation {
    /**
     * The scene [scene] showing [content]. A push opens a scene only when it names one, so
     * [scene] is set.
     */
    fun createTransition(scene: JGOSceneId?, content: ContentId?): SceneDataValue =
        app.util.createTransition(requireNotNull(scene), content)
}
