package com.calreren.sdk.network

/** The scene downloader, as the first commit's callers name JGOSceneDownloader. */
internal typealias SceneDownloader = JGOSceneDownloader
