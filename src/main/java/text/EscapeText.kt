package text

/**
 * Percent-encodes [text] as UTF-8 the way encodeURIComponent does: letters, digits and
 * - _ . ! ~ * ' ( ) stay as they are, every other byte becomes %XX. With [spaceAsPlus] a space
 * becomes + instead of %20, as in form data.
 */
fun escapeText(text: String, spaceAsPlus: Boolean): String {
    val out = StringBuilder(text.length)
    for (byte in text.toByteArray(Charsets.UTF_8)) {
        val c = (byte.toInt() and 0xff).toChar()
        when {
            c in 'A'..'Z' || c in 'a'..'z' || c in '0'..'9' || c in "-_.!~*'()" -> out.append(c)
            c == ' ' && spaceAsPlus -> out.append('+')
            else -> out.append('%').append("%02X".format(byte.toInt() and 0xff))
        }
    }
    return out.toString()
}
