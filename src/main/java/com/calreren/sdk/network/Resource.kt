/*
 * Pairs an integer id with a name. Equality and hashing use both fields.
 */
package com.calreren.sdk.network

internal data class Resource(val id: Int, val name: String)
