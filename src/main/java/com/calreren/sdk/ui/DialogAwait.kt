package com.calreren.sdk.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the handler finishes; callers must cast the untyped result.
 */
internal suspend fun JGODialogs.awaitAction(dialog: ActionHandler): Any? =
    dialog.handle(actionScope())

/**
 * The block that runs this handler against the host of scope.
 */
internal fun ActionHandler.awaitBlock(scope: JGODialogs): suspend CoroutineScope.() -> Any? =
    { scope.awaitAction(this@awaitBlock) }
