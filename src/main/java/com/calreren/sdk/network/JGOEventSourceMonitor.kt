/*
 * Keeps one long-running coroutine per url that collects the event source's stream and passes each
 * event to every collector registered for that url. When a stream ends while the coroutine is
 * still active, the loop opens the stream again. Two separate locks guard the subscriber map and
 * the job map. The job map lets a repeated start call for a url that is already being observed
 * return early. A TemporaryCancellationException stops observation but keeps the url's
 * subscribers; any other ending also drops them.
 */
package com.calreren.sdk.network

import com.calreren.android.JGOLock
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.util.JGOLogLevel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

internal class JGOEventSourceMonitor(
    private val scope: CoroutineScope,
    private val eventSource: JGOEventSource,
    private val logger: JGOLogger,
) {

    /** Collectors of events, keyed by event source url. */
    private val subscribers: MutableMap<String, MutableSet<FlowCollector<String>>> = mutableMapOf()
    private val subscribersLock = JGOLock()

    /** Running observation job per event source url. */
    private val jobs = LinkedHashMap<String, Job>()
    private val jobsLock = JGOLock()

    /** Stops observing an url while keeping its subscribers. */
    internal class TemporaryCancellationException(message: String) : CancellationException(message)

    fun startObservingIfNeeded(url: String) {
        scope.launch {
            // This block only logs; observation still starts when the url has no subscribers, and
            // events are simply delivered to nobody.
            subscribersLock.lock()
            try {
                val subscribersForUrl = subscribers[url]
                if (subscribersForUrl.isNullOrEmpty()) {
                    logger.log(JGOLogLevel.DEBUG) { "No subscribers for $url" }
                }
            } finally {
                subscribersLock.unlock()
            }

            // The check and the registration of this coroutine's job happen under one lock, so two
            // concurrent calls for the same url cannot both start collecting; an inactive leftover
            // job is overwritten.
            jobsLock.lock()
            try {
                val existing = jobs[url]
                if (existing != null && existing.isActive) {
                    logger.log(JGOLogLevel.DEBUG) { "Already observing $url" }
                    return@launch
                }
                jobs[url] = coroutineContext.job
            } finally {
                jobsLock.unlock()
            }

            logger.log(JGOLogLevel.DEBUG) { "Start observing $url" }
            var temporarilyCancelled = false
            try {
                // Reconnect whenever the event stream ends while this job is still active
                while (coroutineContext.isActive) {
                    eventSource.events(url).collect(object : FlowCollector<String> {
                        override suspend fun emit(value: String) {
                            // The set is copied to a list under the lock so the lock is released
                            // before emit, which may suspend, and subscribers can change during
                            // delivery.
                            subscribersLock.lock()
                            val collectors = try {
                                subscribers[url]?.toList().orEmpty()
                            } finally {
                                subscribersLock.unlock()
                            }
                            collectors.forEach { it.emit(value) }
                        }
                    })
                    logger.log(JGOLogLevel.DEBUG) { "Event source for $url ended, reconnecting" }
                }
            } catch (e: TemporaryCancellationException) {
                logger.log(JGOLogLevel.DEBUG) { "Observing $url temporarily cancelled" }
                temporarilyCancelled = true
            } finally {
                // Temporary cancellation keeps the subscribers, so a later startObservingIfNeeded
                // call resumes delivery to them; normal cancellation or failure removes them.
                if (!temporarilyCancelled) {
                    subscribersLock.lock()
                    try {
                        subscribers.remove(url)
                    } finally {
                        subscribersLock.unlock()
                    }
                }
                // Only a coroutine that registered itself reaches this finally; the early-return
                // path above never removes another job's entry.
                jobsLock.lock()
                try {
                    jobs.remove(url)
                } finally {
                    jobsLock.unlock()
                }
            }
        }
    }
}
