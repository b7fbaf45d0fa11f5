package com.calreren.sdk.monitor

import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.ExpiryEntry
import com.calreren.sdk.box.Scene
import com.calreren.sdk.box.VariableKey
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.AppCycleListenerAdapter
import com.calreren.sdk.infra.BackButtonHost
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.MonitorSupport
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.infra.ThreeSlotState
import com.calreren.sdk.network.JGONetworkError
import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.network.models.JGOVariablesModel
import com.calreren.sdk.persistent.SettingsEditor
import com.calreren.sdk.persistent.SettingsReader
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.TimestampConverter
import com.calreren.sdk.util.convertWith
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Keeps the server and content variables that scenes use up to date. A variable is fetched from
 * /v2/variables when it was never fetched, when its poll interval has passed and when the backend
 * invalidated it. Due variables are gathered for a moment and fetched in batches of at most
 * batchSize names; the values go into the VariableRepository.
 */
class JGOVariableMonitor internal constructor(
    settingsEditor: SettingsEditor,
    internal val dialogs: JGODialogs,
    observableHolder: ObservableHolder,
    private val variableRepository: VariableRepository,
    private val networkQueue: JGONetworkQueue,
    syncState: SyncState,
    private val settingsReader: SettingsReader,
    reporter: SdkReporter,
    private val logger: JGOLogger,
    backButtonHost: BackButtonHost,
    private val taskExecutor: TaskExecutor,
    clock: SessionClock,
    timestampConverter: TimestampConverter,
    marker: Marker,
    monitorSupport: MonitorSupport,
    threeSlotState: ThreeSlotState,
) {
    val lock = ReentrantLock()
    internal val variablesByName = HashMap<String, VariableExpiryTracker>()
    private val due = LinkedHashSet<VariableExpiryTracker>()
    private val requestJob = SupervisorJob()
    private var requestRunning = false
    var stopped = false
    var batchSize = 64

    /**
     * Content ids that were shown or marked read; unmarking one takes it out again.
     */
    val readContentIds = LinkedHashSet<ContentId>()

    init {
        // Variables are fetched while a view of the app is started, and not in the background.
        observableHolder.convertWith(object : AppCycleListenerAdapter() {
            override fun onViewStarted() = startAllServerVariables()

            override fun onAllViewsStopped() = cancelRequests()
        })
        // A scene's server and content variables are fetched from when it is created until it is destroyed.
        threeSlotState.pending.addObserver(VariableObserver(this, 1))
        threeSlotState.completed.addObserver(VariableObserver(this, 2))
        // A change of the "property" variable is persisted as the content property.
        variableRepository.variableChanges.addObserver(VariableObserver(this, 0))
    }

    /** The settings that VariableObserver persists the "property" variable into. */
    internal val persistentSettings: SettingsReader get() = settingsReader

    // Named for the Java callers, which can't call the mangled name of an internal function.
    @JvmName("findVariable")
    internal fun findVariable(name: String): VariableExpiryTracker? = lock.withLock { variablesByName[name] }

    /**
     * A scene node now uses the variable; remote variables start to be fetched.
     */
    internal fun registerVariable(variable: Variable, node: ExpiryEntry<*>) {
        val tracker = lock.withLock { variablesByName.getOrPut(variable.name) { VariableExpiryTracker(variable) } }
        tracker.pendingEntries.value = tracker.pendingEntries.value + node
        refreshVariable(tracker)
    }

    /**
     * Once no node uses the variable any more, it is no longer fetched.
     */
    internal fun unsubscribeVariable(variable: Variable, node: ExpiryEntry<*>) {
        val tracker = findVariable(variable.name) ?: return
        tracker.pendingEntries.value = tracker.pendingEntries.value - node
        if (tracker.pendingEntries.value.isEmpty()) {
            tracker.job.cancelChildren()
            lock.withLock {
                variablesByName.remove(variable.name)
                due.remove(tracker)
            }
        }
    }

    /**
     * Queues the variable when it is due now, or waits until it is. A variable that is not polled
     * is left alone.
     */
    @JvmName("scheduleIfDue")
    internal fun scheduleIfDue(tracker: VariableExpiryTracker) {
        val wait = delayUntilNextFetch(tracker) ?: return
        if (wait > Duration.ZERO) {
            taskExecutor.launchBackground(tracker.job) { scheduleAddToQueueDelay(wait, tracker) }
            return
        }
        lock.withLock { due.add(tracker) }
        launchNextBatchRequestIfNeeded()
    }

    // Zero when never fetched, expired or fetched only once (negative interval); null when not polled.
    private fun delayUntilNextFetch(tracker: VariableExpiryTracker): Duration? {
        val interval = tracker.earliestExpiry() ?: return null
        val variable = tracker.variable
        if (interval.isNegative() || variable.pendingExpiry || variable.lastUpdatedTimestamp == 0L) {
            return Duration.ZERO
        }
        return (variable.lastUpdatedTimestamp + interval.inWholeMilliseconds - System.currentTimeMillis()).milliseconds
    }

    /**
     * Drops the wait of the variable and schedules it anew.
     */
    internal fun refreshVariable(tracker: VariableExpiryTracker) {
        tracker.job.cancelChildren()
        scheduleIfDue(tracker)
    }

    internal fun launchNextBatchRequestIfNeeded() {
        lock.withLock {
            if (stopped || requestRunning || due.isEmpty()) {
                return
            }
            requestRunning = true
        }
        taskExecutor.launchBackground(requestJob) {
            // Variables that fall due meanwhile go out in the same request.
            batchDelay()
            launchNextBatchRequest()
        }
    }

    internal suspend fun executeNextBatchRequest() {
        val batch = lock.withLock { due.take(batchSize).also { due.removeAll(it.toSet()) } }
        try {
            if (batch.isNotEmpty()) {
                fetch(batch)
            }
        } finally {
            lock.withLock { requestRunning = false }
            launchNextBatchRequestIfNeeded()
        }
    }

    private suspend fun fetch(batch: List<VariableExpiryTracker>) {
        val now = System.currentTimeMillis()
        batch.forEach { it.variable.lastValueTimestamp = now }
        val model = try {
            networkQueue.makeVariablesRequest(ArrayList(batch.map { it.variable.name })) as JGOVariablesModel
        } catch (e: JGONetworkError) {
            logger.reportError(e, JGOLogger.ReportedError.Severity.WARNING)
            null
        }
        val data = model?.data
        if (model == null || !model.success || data == null) {
            // The batch is asked for again after a pause.
            batch.forEach { tracker ->
                taskExecutor.launchBackground(tracker.job) { scheduleAddToQueueDelay(RETRY_DELAY, tracker) }
            }
            return
        }
        data.vars?.let { values ->
            updateVariablesValueOrSaveAsUnused(values)
            markVariablesUpdated(values.keys)
        }
        data.invalidates?.forEach { stopVariable(it.name()) }
        val errors = data.errors.orEmpty().map { it.name() }
        if (errors.isNotEmpty() && isDebugEnabled()) {
            showErrorVariables(errors)
        }
    }

    private fun JsonElement.name(): String =
        (this as? JsonPrimitive)?.contentOrNull ?: toString()

    private fun isDebugEnabled(): Boolean {
        val settings = settingsReader as SettingsStore2
        settings.ensureSettings()
        return settings.serverIsDebugEnabled || settings.jpSettingsDebug
    }

    /**
     * Stops the requests and waits; startAllServerVariables resumes them.
     */
    fun cancelRequests() {
        stopped = true
        requestJob.cancelChildren()
        lock.withLock {
            variablesByName.values.forEach { it.job.cancelChildren() }
            due.clear()
            requestRunning = false
        }
    }

    /**
     * The backend invalidated the variable: its wait ends and it is fetched again.
     */
    fun stopVariable(name: String) {
        val tracker = findVariable(name) ?: return
        tracker.variable.pendingExpiry = true
        refreshVariable(tracker)
    }

    fun updateVariablesValueOrSaveAsUnused(values: Map<String, *>) {
        variableRepository.updateValuesOrSaveAsUnused(values)
    }

    /**
     * The variables got new values; each waits for its next poll from now.
     */
    fun markVariablesUpdated(names: Collection<String>) {
        for (name in names) {
            val tracker = findVariable(name) ?: continue
            lock.withLock { due.remove(tracker) }
            refreshVariable(tracker)
        }
    }

    // Values that the event stream pushed.
    fun updateVariables(values: Map<String, *>) {
        updateVariablesValueOrSaveAsUnused(values)
    }

    fun removeVariables(names: Collection<String>) {
        markVariablesUpdated(names)
    }

    internal fun updateValue(variable: Variable, value: Any?) {
        variable.updateValue(value, isForcedUpdate = false, updateLastUpdated = false)
        findVariable(variable.name)?.let { refreshVariable(it) }
    }

    /**
     * A SET_VARIABLE action set the value, which the variable reads back through its type; it
     * waits for its next poll from now.
     */
    internal fun setVariable(variable: Variable, type: JGOVariableType, value: Any?) {
        variable.setValue(value)
        findVariable(variable.name)?.let { refreshVariable(it) }
    }

    /**
     * Fetches the variable again; a content variable only for the scene's content.
     */
    fun refresh(name: String, scene: Scene) {
        // A content variable is held under its name qualified by its content ("<contentId>/<name>").
        val tracker = findVariable(name)
            ?: scene.contentId?.let { findVariable(VariableKey.contentScopedName(name, it)) } ?: return
        val variable = tracker.variable
        if (variable.source == JGOVariableSource.CONTENT && variable.key != VariableKey.forContent(name, scene.contentId)) {
            return
        }
        variable.pendingExpiry = true
        refreshVariable(tracker)
    }

    fun setContentRead(contentId: ContentId?, read: Boolean) {
        markContentRead(contentId, read)
    }

    /**
     * Records the content as read or unread and fetches its content variables again.
     */
    fun markContentRead(contentId: ContentId?, read: Boolean) {
        contentId ?: return
        val content = lock.withLock {
            if (read) readContentIds.add(contentId) else readContentIds.remove(contentId)
            variablesByName.values.filter {
                it.variable.source == JGOVariableSource.CONTENT &&
                    it.variable.name.startsWith(VariableKey.contentScopedName("", contentId))
            }
        }
        content.forEach { stopVariable(it.variable.name) }
    }

    /**
     * Forgets what was fetched, so every variable is fetched again; a hard reset also empties the
     * values.
     */
    fun resetVariables(clearTempVariables: Boolean) {
        val trackers = lock.withLock {
            due.clear()
            variablesByName.values.toList()
        }
        for (tracker in trackers) {
            if (clearTempVariables) {
                tracker.variable.updateValue(null, isForcedUpdate = true, updateLastUpdated = false)
            }
            tracker.variable.lastUpdatedTimestamp = 0L
            refreshVariable(tracker)
        }
    }

    companion object {
        private val RETRY_DELAY = 10.seconds
    }
}

/** The monitor, as VariableObserver names the owner of the scenes' variables. */
typealias MonitorOwner = JGOVariableMonitor
