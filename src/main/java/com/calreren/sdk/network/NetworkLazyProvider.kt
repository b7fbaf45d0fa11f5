/*
 * A function object whose selector picks its result from the owner. Selector 1 wraps the owner
 * provider's headers in a HeadersHolder, 2 and any other value return the owner as a map, 3
 * returns the owner cast, and 5 sets the owner queue's same-device flag.
 */
package com.calreren.sdk.network

import headers.HeadersHolder

internal class NetworkLazyProvider(private val owner: Any, private val selector: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (selector) {
            1 -> invoke1()
            2 -> invoke2()
            3 -> invoke3()
            5 -> invoke5()
            else -> invoke0()
        }
    }
    /**
     * Wraps the header map supplied by the owner's provider.
     */
    private fun invoke1(): HeadersHolder {
        val headers = with(NetworkClient) { (owner as () -> Map<String, String>)().toHeaders() }
        return HeadersHolder(headers)
    }
    private fun invoke2() = owner as Map<String, String>
    private fun invoke3() = owner as f6.e
    /**
     * This lets NetworkHeaders send the same-device header while the device state is loading.
     */
    private fun invoke5() {
        (owner as JGONetworkQueue).headers.sameDevice = true
    }
    private fun invoke0() = owner as HashMap<*, *>
}
