/*
 * Decodes Base64 text to bytes through Ktor's decodeBase64Bytes extension.
 */
package com.calreren.sdk.util

import io.ktor.util.decodeBase64Bytes

internal object Base64Decoder {
    fun decodeBase64(encodedData: String): ByteArray = encodedData.decodeBase64Bytes()
}
