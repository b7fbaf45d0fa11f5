package com.calreren.sdk.network

import com.calreren.sdk.util.withLock
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job

/** Downloads one queued image of the [downloader]: [absoluteUrl] is fetched, [url] is what was queued. */
internal class `JGOBackgroundImageDownloader$sendRequestIfNeeded$2`(
    private val downloader: BackgroundImageDownloader,
    private val absoluteUrl: String,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = downloader.sendRequestIfNeeded(absoluteUrl, url)
}

/** Observes the event source [url] of the [monitor], unless it is observed already. */
internal class EventSourceObserveTask(
    private val monitor: EventSourceMonitor,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = monitor.observeEvents(url)
}

/**
 * Reads the events of [url] until the job is cancelled, reconnecting when the stream ends. Each
 * event's data goes to the monitor's [EventCollector] (the source hands on only the data, with no
 * type or id), which gives the variable values it carries to the variable monitor and ends the
 * observing on a "stop" event. The source is registered as active while it runs, so a second call
 * for the same url while it runs does nothing.
 */
private suspend fun EventSourceMonitor.observeEvents(url: String) {
    val job = currentCoroutineContext().job
    val started = activeLock.withLock {
        if (activeSources[url]?.isActive == true) {
            false
        } else {
            activeSources[url] = job
            true
        }
    }
    if (!started) return
    val collector = EventCollector(this, url)
    try {
        while (currentCoroutineContext().isActive) {
            sourceRegistry.createEventSource(url).collect { event ->
                if (event != null) collector.emit(MessageEvent(event, null, null))
            }
        }
    } finally {
        activeLock.withLock {
            if (activeSources[url] === job) activeSources.remove(url)
        }
    }
}
