package com.calreren.sdk.util

/**
 * Gives the CurrencyCode of an ISO 4217 code; codes are read in upper case, so "usd" gives USD.
 */
object CurrencyFactory {
    private val codes = HashMap<String, CurrencyCode>()

    fun fromCode(code: String): CurrencyCode = synchronized(codes) {
        val key = code.uppercase()
        codes.getOrPut(key) { CurrencyCode(key) }
    }
}
