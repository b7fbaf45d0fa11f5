package com.calreren.android

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * A file written atomically: data goes to "<file>.new" ([secondary]), which then replaces the
 * main file ([primary]); "<file>.bak" ([tertiary]) is a leftover backup from an earlier write.
 */
internal class AtomicFileHolder(file: File) {
    val primary: Any = file
    val secondary: Any = File(file.path + ".new")
    val tertiary: Any = File(file.path + ".bak")

    /** Opens the ".new" file for writing, first moving a leftover backup back over the main file. */
    fun openAtomicOutput(): FileOutputStream {
        val newFile = secondary as File
        val backupFile = tertiary as File

        if (backupFile.exists()) {
            replaceFile(backupFile, primary as File)
        }
        return try {
            FileOutputStream(newFile)
        } catch (e: FileNotFoundException) {
            // A missing parent directory is created once, and opening is retried.
            if (!newFile.parentFile.mkdirs()) {
                throw IOException("Failed to create directory for $newFile")
            }
            try {
                FileOutputStream(newFile)
            } catch (e2: FileNotFoundException) {
                throw IOException("Failed to create new file $newFile", e2)
            }
        }
    }

    companion object {
        /** Moves [from] onto [to]; an empty directory at [to] is removed first. */
        @JvmStatic
        fun replaceFile(from: File, to: File) {
            if (to.isDirectory) {
                to.delete()
            }
            from.renameTo(to)
        }
    }
}
