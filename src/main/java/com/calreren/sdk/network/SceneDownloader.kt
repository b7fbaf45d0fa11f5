package com.calreren.sdk.network

/** The scene downloader, as its callers name JGOSceneDownloader. */
internal typealias SceneDownloader = JGOSceneDownloader
