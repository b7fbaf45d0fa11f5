package com.calreren.android

import android.app.Application
import com.calreren.sdk.infra.StartupLauncher
import okio.FileSystem

/**
 * Callers that pass no fileSystem get FileSystem.SYSTEM.
 */
class AndroidFileSystemProvider(
    private val fileSystem: FileSystem = FileSystem.SYSTEM,
    private val application: Application
) : StartupLauncher
