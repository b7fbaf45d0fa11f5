package com.calreren.sdk.infra

import android.app.Application
import com.calreren.sdk.location.fences.JGOFence
import com.calreren.sdk.persistent.LocalStore
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import property.PropertyCode

/*
 * The names under which the application module binds some of its services.
 */

/** Follows the activities' lifecycle for the SDK. */
typealias LifecycleBridge = Application.ActivityLifecycleCallbacks

/** The stack of scenes the user walks back through. */
typealias SceneStack = BackButtonHost

/** Reports the SDK's errors at a severity. */
interface ErrorReporter {
    fun reportError(error: Throwable, severity: JGOLogger.ReportedError.Severity)
}

/** Reports errors through [logger], which tells the error observer of them. */
class DefaultErrorReporter(private val logger: JGOLogger) : ErrorReporter {
    override fun reportError(error: Throwable, severity: JGOLogger.ReportedError.Severity) {
        logger.reportError(error, severity)
    }
}

/**
 * Keeps the fences of each property in a file of its own under [directory], so they are there
 * again after a restart.
 */
class DefaultLocalStore(private val directory: File) : LocalStore {
    private fun fileOf(propertyCode: PropertyCode) = File(directory, "fences-${propertyCode.value}.bin")

    @Synchronized
    override fun saveFences(propertyCode: PropertyCode, fences: Map<String, JGOFence>) {
        directory.mkdirs()
        ObjectOutputStream(fileOf(propertyCode).outputStream()).use { it.writeObject(LinkedHashMap(fences)) }
    }

    /** A file that can't be read gives null, as if nothing had been saved. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    override fun loadFences(propertyCode: PropertyCode): Map<String, JGOFence>? {
        val file = fileOf(propertyCode)
        if (!file.exists()) return null
        return runCatching {
            file.inputStream().use { ObjectInputStream(it).readObject() as Map<String, JGOFence> }
        }.getOrNull()
    }
}
