package com.calreren.android

import android.app.Application
import com.calreren.sdk.infra.StartupLauncher
import p7.A_2

/**
 * Callers that pass no fileSystem get p7.r_2.a.
 */
class AndroidFileSystemProvider(
    private val fileSystem: A_2 = p7.r_2.a,
    private val application: Application
) : StartupLauncher
