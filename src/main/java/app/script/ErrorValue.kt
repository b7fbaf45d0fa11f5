package app.script

/**
 * The error of Constants.DEFAULT: a name or member that no resolver knows.
 */
object ErrorValue
