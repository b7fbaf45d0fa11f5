/*
 * Wraps a three-character uppercase currency code, rejects any other text at construction, and
 * compares and hashes instances by that code alone. The companion supplies USD as the default and
 * fromCode, which reuses the USD instance or builds a new one from the uppercased code.
 */
package com.calreren.sdk.util

class CurrencyCode(val code: String) {
    init {
        require(code.length == 3) { "Currency codes must be in 3-character ISO 4217" }
        // Only letters change under uppercase, so "12A" passes while "usd" throws
        // IllegalArgumentException; fromCode("usd") succeeds because it uppercases first.
        require(code == code.uppercase()) { "Currency codes must be provided in uppercase" }
    }

    override fun toString(): String = code

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrencyCode) return false

        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    companion object {
        val USD: CurrencyCode = CurrencyCode("USD")

        /**
         * The currency of plain numbers formatted as currency.
         */
        val DEFAULT: CurrencyCode = USD

        fun fromCode(code: String): CurrencyCode =
            if (code == USD.code) USD
            else CurrencyCode(code.uppercase())
    }
}
