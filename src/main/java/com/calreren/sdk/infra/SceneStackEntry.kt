package com.calreren.sdk.infra

import com.calreren.sdk.box.JGOSceneId

/** An entry of the scene stack, as the startup launcher restores it. */
typealias SceneStackEntry = JGOSceneStackItem

/** The scene of the entry. */
val JGOSceneStackItem.sceneId: JGOSceneId? get() = templateId
