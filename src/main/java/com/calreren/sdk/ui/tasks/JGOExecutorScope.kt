/*
 * Enumerates three executor scopes: background, foreground and IO.
 */
package com.calreren.sdk.ui.tasks

public enum class JGOExecutorScope {
    BACKGROUND,
    FOREGROUND,
    IO
}
