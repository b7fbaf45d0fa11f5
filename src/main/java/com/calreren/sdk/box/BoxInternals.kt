package com.calreren.sdk.box

import app.modules.ExpressionContext
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.android.ui.UiContentCallback
import com.calreren.sdk.ui.tasks.TaskExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The downloader of the locale messages, by the name its observers use. */
internal typealias JGOLocaleMessagesDownloader = LocaleMessagesDownloader

/** Fetches the messages of the current locale again. */
internal suspend fun LocaleMessagesDownloader.download() = fetchMessages()

/** Runs [block] on the executor's background scope. */
internal fun TaskExecutor.Companion.launchTask(
    executor: TaskExecutor,
    block: suspend CoroutineScope.() -> Unit,
): Job = executor.launchBackground(block = block)

/** The variable's value in [context], as its type reads it. */
internal fun Variable.evaluateValue(context: ExpressionContext): Any? = readValue(context)

/** The callback that measures content for boxes. */
val BoxServices.contentCallback: UiContentCallback get() = androidView
