/*
 * Pairs an argument value with a flag saying whether it carries an ellipsis.
 */
package app.script

data class Argument(val value: Any?, val ellipsis: Boolean)
