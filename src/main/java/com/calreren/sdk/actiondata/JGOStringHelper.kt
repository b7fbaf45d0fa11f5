package com.calreren.sdk.actiondata

import io.ktor.util.encodeBase64

/**
 * Text helpers of the URL actions.
 */
internal object JGOStringHelper {
    /** The UTF-8 bytes of text in standard Base64, with padding. */
    fun b64Encode(text: String): String = text.encodeBase64()
}
