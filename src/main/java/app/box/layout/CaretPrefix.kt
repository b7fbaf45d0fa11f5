package app.box.layout

/**
 * Utility for handling the "^" prefix that indicates a string is an expression.
 *
 * Strings starting with "^" are treated as expressions that need to be
 * parsed and evaluated. This utility strips that prefix.
 *
 * Example usage:
 * ```
 * val text = CaretPrefix.stripCaretPrefix("^env.width")  // Returns "env.width"
 * val text = CaretPrefix.stripCaretPrefix("hello")       // Returns "hello"
 * ```
 *
 * @see ExpressionLiteral for parsing expression strings
 */
object CaretPrefix {
	/**
	 * Strip the "^" prefix from a string if present.
	 *
	 * @param text the string that may have a "^" prefix
	 * @return the text with "^" stripped if it was present, otherwise the original text
	 */
	fun stripCaretPrefix(text: String?): String? {
		return when {
			// Only one leading '^' is removed, so "^^a" becomes "^a". Null stays null, and an
			// empty string is returned as it is.
			text?.startsWith('^') == true -> text.substring(1)
			else -> text
		}
	}
}
