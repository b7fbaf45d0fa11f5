/*
 * Rejects an argument list shorter than expected through require, which throws
 * IllegalArgumentException; extra arguments pass.
 */
package app.script

internal object ArgumentValidator {

    fun checkArgCount(
        expected: Int,
        args: List<Any?>
    ) {
        require(args.size >= expected) {
            var message = "Expected $expected argument"
            // The word is plural unless exactly one argument is expected.
            if (expected != 1) {
                message += "s"
            }
            message += ", but got ${args.size}"
            message
        }
    }
}
