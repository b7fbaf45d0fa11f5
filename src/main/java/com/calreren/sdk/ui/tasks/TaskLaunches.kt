package com.calreren.sdk.ui.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The executor that boxes and observers hand their tasks to. */
internal typealias TaskRunner = TaskExecutor

/** Runs [block] in [scope], the UI's scope, so that it touches views on the main thread. */
fun launchUi(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

/** Runs [block] in [scope], the UI's scope: see [launchUi]. */
fun launchUiTask(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = launchUi(scope, block)
