package com.calreren.sdk.monitor

/** The scene expiry monitor, as its callers name JGOSceneExpirationMonitor. */
internal typealias SceneExpirationMonitor = JGOSceneExpirationMonitor
