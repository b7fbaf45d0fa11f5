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
