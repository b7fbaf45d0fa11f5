/*
 * Stores a map per property code as a Java-serialized file in the app's files directory. read
 * first moves a legacy file into place. It then lets a ".bak" file replace the main file and
 * removes a leftover ".new" file before deserializing. write serializes into AtomicFileHolder's
 * secondary file, then swaps it over the primary. delete removes the main, ".new" and ".bak" files
 * for a fixed name. IOExceptions leave wrapped in JGOPersistentStore.IOException.
 */
package com.calreren.android

import android.app.Application
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.persistent.JGOPersistentStore
import com.calreren.sdk.persistent.PersistentSettings
import java.io.File
import java.io.IOException
import java.io.NotSerializableException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import property.PropertyCode

internal class FilePersistentStore(
    internal val application: Application,
    private val logger: JGOLogger
) : PersistentSettings {

    /**
     * For appCode printing as "A1" and name "fences", this gives filesDir/A1-fences.ser. A null
     * appCode gives "null-fences.ser".
     */
    private fun fileFor(appCode: PropertyCode?, fencesFileSafeName: String?): String =
        "${application.filesDir}/$appCode-$fencesFileSafeName.ser"

    override fun read(appCode: PropertyCode, fencesFileSafeName: String?): Map<*, *>? {
        try {
            val file = File(fileFor(appCode, fencesFileSafeName))
            if (!file.exists()) {
                // fall back to the legacy file name without the property code
                val legacy = File("${application.filesDir}/$fencesFileSafeName.ser")
                if (legacy.exists()) {
                    // A failed rename is only logged. Reading then continues at the new path,
                    // where opening fails with a wrapped FileNotFoundException unless a .bak file
                    // restores it.
                    if (!legacy.renameTo(file)) {
                        logger.logError(RuntimeException("Couldn't rename legacy file: ${legacy.path} -> ${file.path}"))
                    }
                } else {
                    // no file is ok - we should just return null
                    return null
                }
            }

            val newFile = File("${file.path}.new")
            val bakFile = File("${file.path}.bak")

            // A .bak file present at this point is moved over the main file before the read, so
            // its contents win.
            if (bakFile.exists()) {
                AtomicFileHolder.replaceFile(bakFile, file)
            }
            // The .new file is deleted only when the main file exists, and a failed delete is
            // ignored.
            if (newFile.exists() && file.exists()) {
                if (!newFile.delete()) {
                    newFile.toString()
                }
            }

            file.inputStream().use {
                ObjectInputStream(it).use {
                    // The cast does not check key or value types. A non-map object raises
                    // ClassCastException, which, like ClassNotFoundException, escapes without
                    // wrapping.
                    return it.readObject() as Map<*, *>
                }
            }
        } catch (e: IOException) {
            throw JGOPersistentStore.IOException(e)
        }
    }

    override fun write(appCode: PropertyCode?, data: Map<*, *>) {
        try {
            val str = AtomicFileHolder(File(fileFor(appCode, "fences")))
            val bakFile = str.secondary as File
            val stream = str.openAtomicOutput()
            try {
                ObjectOutputStream(stream).let {
                    it.writeObject(data)
                    it.flush()
                }
            } catch (e: Exception) {
                @Suppress("SwallowedException")
                try {
                    stream.fd.sync()
                } catch (ignored: IOException) {
                }
                @Suppress("SwallowedException")
                try {
                    stream.close()
                } catch (ignored: IOException) {
                }

                if (!bakFile.delete()) {
                    bakFile.toString()
                }

                throw e
            }
            @Suppress("SwallowedException")
            try {
                stream.fd.sync()
            } catch (ignored: IOException) {
            }
            @Suppress("SwallowedException")
            try {
                stream.close()
            } catch (ignored: IOException) {
            }
            // Sync and close errors above are ignored. Once serialization has finished, the
            // secondary file replaces the primary.
            AtomicFileHolder.replaceFile(bakFile, str.primary as File)
        } catch (e: NotSerializableException) {
            throw e
        } catch (e: IOException) {
            throw JGOPersistentStore.IOException(e)
        }
    }

    override fun delete(appCode: PropertyCode) {
        try {
            val file = File(fileFor(appCode, "unused_variables"))
            val stream = File("${file.path}.new")
            val bakFile = File("${file.path}.bak")
            // File.delete signals failure by returning false, which is ignored, so absent files
            // are not an error.
            file.delete()
            stream.delete()
            bakFile.delete()
        } catch (e: IOException) {
            throw JGOPersistentStore.IOException(e)
        }
    }
}
