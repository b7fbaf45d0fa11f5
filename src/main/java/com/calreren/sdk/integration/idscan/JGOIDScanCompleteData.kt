/*
 * Serializable holder for a string-to-string map named images.
 */
package com.calreren.sdk.integration.idscan

import kotlinx.serialization.Serializable

@Serializable
internal data class JGOIDScanCompleteData(val images: Map<String, String>)
