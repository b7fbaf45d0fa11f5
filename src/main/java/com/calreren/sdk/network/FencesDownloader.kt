package com.calreren.sdk.network

/** The fences downloader, as the first commit's callers name JGOFencesDownloader. */
internal typealias FencesDownloader = JGOFencesDownloader
