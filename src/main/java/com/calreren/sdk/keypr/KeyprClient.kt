package com.calreren.sdk.keypr

/**
 * The Keypr service as an extension's client() gives it: the calls the SDK makes on a key's folio.
 */
interface KeyprClient {
    /** Sends the folio of the stay behind keyId to email. */
    suspend fun emailFolio(keyId: String, email: String)
}
