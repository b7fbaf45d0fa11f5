package com.calreren.sdk.network

/** The fences downloader, as its callers name JGOFencesDownloader. */
internal typealias FencesDownloader = JGOFencesDownloader
