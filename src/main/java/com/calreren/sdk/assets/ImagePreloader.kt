package com.calreren.sdk.assets

/** The image fetcher, as its callers name JGOImageFetcher. */
internal typealias ImagePreloader = JGOImageFetcher
