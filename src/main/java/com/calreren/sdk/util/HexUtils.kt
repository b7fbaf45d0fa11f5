package com.calreren.sdk.util

const val ZERO: Int = 0
private val HEX_REGEX = Regex("[0-9A-Fa-f]")

fun String.hexToBytes(): ByteArray {
    // "0aff" gives 0x0A, 0xFF. An odd trailing digit becomes its own byte.
    val digits = chunked(2)
    return digits.map { it.toInt(16).toByte() }.toByteArray()
}

@OptIn(ExperimentalUnsignedTypes::class)
fun ByteArray.bytesToHex(): String {
    return toUByteArray().joinToString("") { it.toString(16).padStart(2, '0') }
}

/**
 * Reads hex text, such as the namespace and instance ids of a beacon.
 */
object HexUtils {
    /**
     * The bytes that [hex] writes two digits each (either case); null when its length is odd or
     * it holds anything but hex digits.
     */
    fun hexToBytes(hex: String): ByteArray? {
        if (hex.length % 2 != 0) return null
        val bytes = ByteArray(hex.length / 2)
        for (i in bytes.indices) {
            val high = Character.digit(hex[2 * i], 16)
            val low = Character.digit(hex[2 * i + 1], 16)
            if (high < 0 || low < 0) return null
            bytes[i] = ((high shl 4) or low).toByte()
        }
        return bytes
    }
}
