package app.log

import app.log.Logger.Level

class Logger(
    val tag: String,
) {
    /** The log pipeline output for logs. */
    val pipeline: AndroidLogPipeline = AndroidLogPipeline

    /**
     * The level is fixed at Info, so Verbose and Debug messages are dropped and their lambdas
     * never run.
     */
    val level: Level = Level.Info

    /**
     * Writes a log to [pipeline] if the [level] is greater than or equal to [Logger.level].
     *
     * @param level The level of the message to write.
     * @param message The message to write. Only lambdas which return a String are supported,
     * not direct Strings. This ensures that the message will not be constructed unless the
     * level is greater than or equal to [Logger.level].
     */
    fun log(
        level: Level,
        message: () -> String,
    ) {
        if (level >= this.level) {
            // The message lambda runs only after the level check passes.
            pipeline.log(level, tag, message.invoke())
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Requires the exact class. Equality and hashCode use only tag, not level or pipeline.
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        other as Logger
        return tag == other.tag
    }

    override fun hashCode(): Int = tag.hashCode()

    override fun toString(): String = "Logger(tag='$tag', level=$level, pipeline=$pipeline)"

    /**
     * Log levels, from the most detailed to the most severe; a later level compares greater.
     */
    enum class Level {
        Verbose,
        Debug,
        Info,
        Warn,
        Error,
        Assert,
    }
}
