/*
 * Holds a Virdee location's id, name and address; kotlinx-serializable.
 */
package com.calreren.sdk.integration.virdee

import kotlinx.serialization.Serializable

@Serializable
data class JGOVirdeeLocationModel(
    val id: String,
    val name: String,
    val address: String
)
