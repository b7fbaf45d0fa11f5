/*
 * Derives an AES key from the password and salt with PBKDF2-HMAC-SHA1 at 1000 iterations. The
 * 256-bit length yields 32 key bytes, and the same password and salt always give the same key.
 */
package com.calreren.sdk.util

import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class PbkdfKeyDeriver(
    val password: String,
    val salt: ByteArray,
) : (Pair<*, *>) -> Any {
    override fun invoke(p1: Pair<*, *>): Any {
        val iterationCount = 1000
        val keyLength = 256
        val keySpec = PBEKeySpec(password.toCharArray(), salt, iterationCount, keyLength)
        val keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        val keyBytes = keyFactory.generateSecret(keySpec).encoded
        return SecretKeySpec(keyBytes, "AES")
    }

}
