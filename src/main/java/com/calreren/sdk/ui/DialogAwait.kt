package com.calreren.sdk.ui

/**
 * Suspends until the handler finishes; callers must cast the untyped result.
 */
internal suspend fun JGODialogs.awaitAction(dialog: ActionHandler): Any? =
    dialog.handle(job.t())
