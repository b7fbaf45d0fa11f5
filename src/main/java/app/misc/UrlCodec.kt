package app.misc

/** The byte sets and the escape of URL percent-encoding. */
object UrlCodec {
    /** Letters and digits, which stand in a URL as they are. */
    val urlAlphabet: Set<Byte> =
        (('a'..'z') + ('A'..'Z') + ('0'..'9')).map { it.code.toByte() }.toSet()

    /** Unreserved symbols, which also stand as they are. */
    val specialSymbols: Set<Byte> = listOf('-', '.', '_', '~').map { it.code.toByte() }.toSet()

    private const val HEX_DIGITS = "0123456789ABCDEF"

    /** The escape of one byte: '%' and its two upper-case hex digits. */
    fun percentEncode(value: Byte): String {
        val code = value.toInt() and 0xff
        return charArrayOf('%', HEX_DIGITS[code shr 4], HEX_DIGITS[code and 0x0f]).concatToString()
    }
}
