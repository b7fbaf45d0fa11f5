package com.calreren.sdk.ui.tasks

/** Names the executor's scopes by their nested name, as callers write it: `JGOExecutor.Scope.FOREGROUND`. */
object JGOExecutor {
    object Scope {
        val FOREGROUND: JGOExecutorScope = JGOExecutorScope.FOREGROUND
    }
}
