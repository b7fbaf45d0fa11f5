package com.keypr.sdk

import java.util.concurrent.ConcurrentHashMap

/*
 * Stand-in for the Keypr hotel mobile-key SDK and its cloud, which no registry serves: it keeps the signed-in
 * account's email, each key the app sets up with its stay's state (checked in, checked out, doors opened) and the
 * folios asked for, all of which a test reads back. A key that was never set up, a stay not checked in (or already
 * checked out) and a blank email are refused with a KeyprException, as the cloud refuses them.
 */
object KeyprSdk {
    /** The email of the guest's Keypr account, blank while none is signed in. */
    @Volatile var accountEmail: String = ""

    class Key(val id: String) {
        @Volatile var checkedIn = false
        @Volatile var checkedOut = false
        @Volatile var unlocks = 0
    }

    val keys = ConcurrentHashMap<String, Key>()
    val folioRequests: MutableList<Pair<String, String>> = java.util.Collections.synchronizedList(ArrayList())

    /** Sets up the key of a stay on this device; a key set up before is kept as it is. */
    fun setUpKey(keyId: String): Key = keys.getOrPut(keyId) { Key(keyId) }

    fun checkIn(keyId: String) {
        val key = key(keyId)
        if (key.checkedOut) throw KeyprException("stay $keyId is checked out")
        key.checkedIn = true
    }

    fun checkOut(keyId: String) {
        val key = key(keyId)
        if (!key.checkedIn) throw KeyprException("stay $keyId is not checked in")
        key.checkedOut = true
    }

    /** Opens the room's door with the key, which the stay's check-in makes valid. */
    fun unlock(keyId: String) {
        val key = key(keyId)
        if (!key.checkedIn || key.checkedOut) throw KeyprException("key $keyId is not valid now")
        key.unlocks++
    }

    fun emailFolio(keyId: String, email: String) {
        key(keyId)
        if (email.isBlank()) throw KeyprException("no email address")
        folioRequests.add(keyId to email)
    }

    private fun key(keyId: String): Key = keys[keyId] ?: throw KeyprException("unknown key $keyId")
}

class KeyprException(message: String) : Exception(message)
