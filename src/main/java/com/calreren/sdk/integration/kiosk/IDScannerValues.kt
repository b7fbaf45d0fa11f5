/*
 * Carries the result of one ID scan as a kotlinx-serializable record: every scan field is an
 * optional string and images are a list of data URLs. Because each property defaults to null, a
 * payload that omits any key still decodes, leaving that field null.
 */
package com.calreren.sdk.integration.kiosk

import kotlinx.serialization.Serializable

@Serializable
internal data class IDScannerValues(
    val result: String? = null,
    val engine: String? = null,
    val position: String? = null,
    val scanLocation: String? = null,
    val scanRef: String? = null,
    val docType: String? = null,
    val dob: String? = null,
    val number: String? = null,
    val expiry: String? = null,
    val issue: String? = null,
    val first: String? = null,
    val middle: String? = null,
    val suffix: String? = null,
    val sex: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val country: String? = null,
    val images: List<Image>? = null,
) {

    /**
     * Unlike the outer fields, dataUrl has no default, so each image entry must supply it or
     * decoding fails.
     */
    @Serializable
    data class Image(
        val dataUrl: String,
    )
}
