/*
 * Scanning state that holds the extra submit parameters.
 */
package com.calreren.sdk.integration.oasis

data class Scanning(
    val extraSubmitParams: Map<String, Any?>,
) : OasisTag
