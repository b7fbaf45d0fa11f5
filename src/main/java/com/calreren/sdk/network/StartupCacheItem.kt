/*
 * Holds a named URL for the startup cache; toString prints both fields.
 */
package com.calreren.sdk.network

data class StartupCacheItem(val name: String, val url: String) {
    override fun toString(): String = "JGOStartupCacheItem(name=$name, url=$url)"
}
