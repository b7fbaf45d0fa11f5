package com.calreren.sdk.assets

/** The image fetcher, as the first commit's callers name JGOImageFetcher. */
internal typealias ImagePreloader = JGOImageFetcher
