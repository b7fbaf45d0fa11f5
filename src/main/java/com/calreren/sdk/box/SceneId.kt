package com.calreren.sdk.box

/** The id of a scene, as the first commit's callers name JGOSceneId. */
typealias SceneId = JGOSceneId
