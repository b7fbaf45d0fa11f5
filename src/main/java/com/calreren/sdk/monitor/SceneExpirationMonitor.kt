package com.calreren.sdk.monitor

/** The scene expiry monitor, as the first commit's callers name JGOSceneExpirationMonitor. */
internal typealias SceneExpirationMonitor = JGOSceneExpirationMonitor
