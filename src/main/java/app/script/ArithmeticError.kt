/*
 * Holds the two operands and the operator of an arithmetic operation that could not be carried
 * out, and renders them as a readable error message.
 */
package app.script

data class ArithmeticError(val a: Any?, val op: String, val b: Any?) : TextProvider {
    override fun describe(): String {
        return "ArithmeticError: cannot perform $a $op $b"
    }

    // operands first, operator last
    override fun hashCode(): Int {
        var result = a?.hashCode() ?: 0
        result = result * 31 + (b?.hashCode() ?: 0)
        return result * 31 + op.hashCode()
    }

    override fun toString(): String = "JGOJsArithmeticError(a=$a, b=$b, op=$op)"
}
