package com.calreren.sdk.ui.tasks

import com.calreren.android.ShutdownAwareContext
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.util.Marker
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class TaskExecutor(
    val platform: Marker,
    val logger: JGOLogger,
) {
    /**
     * All three scopes share this SupervisorJob. A failing task does not cancel its siblings, but
     * cancelling the supervisor stops every task.
     */
    val supervisor = SupervisorJob()

    private val backgroundScope: CoroutineScope by lazy {
        CoroutineScope(getDispatcher() + supervisor)
    }

    /**
     * Foreground and background both run on the main dispatcher. They differ only in which Scope
     * value selects them.
     */
    private val foregroundScope: CoroutineScope by lazy {
        CoroutineScope(getDispatcher() + supervisor)
    }

    /** The scope that runs work on the UI: the foreground one. */
    val uiScope: CoroutineScope get() = foregroundScope

    private val ioScope: CoroutineScope by lazy {
        // Throws ClassCastException on first use if platform is not a ShutdownAwareContext.
        CoroutineScope((platform as ShutdownAwareContext).ioDispatcher + supervisor)
    }

    @JvmName("backgroundScopeOf")
    fun getBackgroundScope(): CoroutineScope = backgroundScope
    internal fun getDispatcher(): CoroutineContext {
        return (platform as ShutdownAwareContext).mainDispatcher
    }

    val exceptionHandler = TaskExceptionHandler(this)

    /** The background scope, for work that outlives the action that starts it. */
    val scope: CoroutineScope get() = getBackgroundScope()

    /** The main dispatcher that foreground and background work run on. */
    fun dispatcher(): CoroutineContext = getDispatcher()

    /** The main dispatcher, for work that must run on the UI thread. */
    fun mainDispatcher(): CoroutineContext = getDispatcher()

    companion object {
        /** Runs [block] in the background of [runner]. */
        fun launchTask(runner: TaskExecutor, block: suspend CoroutineScope.() -> Unit): Job =
            runner.launchBackground(block = block)

        /** Runs [block] in the background of [runner], as the Java services start it. */
        @JvmStatic
        fun launchDefault(runner: TaskExecutor, block: suspend CoroutineScope.() -> Unit): Job =
            runner.launchBackground(block = block)

        /** Runs [block] in the background of [runner] with no extra context, as the Java services start it. */
        @JvmStatic
        fun launchBackgroundDefault(runner: TaskExecutor, block: suspend CoroutineScope.() -> Unit): Job =
            runner.launchBackgroundDefault(block)
    }

    fun launch(
        scope: JGOExecutorScope,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        val scopeToLaunch = when (scope) {
            JGOExecutorScope.BACKGROUND -> getBackgroundScope()
            JGOExecutorScope.FOREGROUND -> foregroundScope
            JGOExecutorScope.IO -> ioScope
        }

        // The handler is added last, so it replaces any exception handler already in context.
        val augmentedContext = context + exceptionHandler
        return scopeToLaunch.launch(context = augmentedContext) { block() }
    }

    fun launchBackground(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return launch(
            scope = JGOExecutorScope.BACKGROUND,
            context = context,
            block = block,
        )
    }

    /** Launches [block] on the background scope in [context], as [launchBackground] does. */
    fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        launchBackground(context, block)

    /** Launches [block] on the background scope with no extra context. */
    fun launchBackgroundDefault(block: suspend CoroutineScope.() -> Unit): Job =
        launchBackground(block = block)
}
