package com.calreren.sdk.box

/** The id of a scene, as its callers name JGOSceneId. */
typealias SceneId = JGOSceneId
