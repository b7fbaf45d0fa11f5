/*
 * Sends log messages to Android's Log according to level; only Assert produces output, through
 * Log.wtf, and every other level is dropped.
 */
package app.log

import app.log.Logger.Level

object AndroidLogPipeline {
    fun log(
        level: Level,
        tag: String,
        message: String,
    ) {
        when (level) {
            Level.Verbose -> {}

            Level.Debug -> {}

            Level.Info -> {}

            Level.Warn -> {}

            Level.Error -> {}

            Level.Assert -> {
                android.util.Log.wtf(tag, message, null)
            }
        }
    }

    /**
     * Any AndroidLogPipeline counts as equal, and the hash is a fixed constant that matches that
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        return other is AndroidLogPipeline
    }

    override fun hashCode(): Int = 219057220

    override fun toString(): String = "AndroidLogPipeline"
}
