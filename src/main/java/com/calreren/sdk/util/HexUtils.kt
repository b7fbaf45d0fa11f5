package com.calreren.sdk.util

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

/** The bytes this hex text writes, as [HexUtils.hexToBytes] reads them. */
fun String.hexToBytes(): ByteArray? = HexUtils.hexToBytes(this)
