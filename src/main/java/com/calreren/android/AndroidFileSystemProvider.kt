package com.calreren.android

import android.app.Application
import android.content.Context
import com.calreren.sdk.infra.StartupLauncher
import okio.FileSystem

/**
 * Callers that pass no fileSystem get FileSystem.SYSTEM.
 */
class AndroidFileSystemProvider(
    val fileSystem: FileSystem = FileSystem.SYSTEM,
    private val application: Application
) : StartupLauncher {
    /** The context files and content URIs are opened with: the application. */
    val context: Context
        get() = application
}
