/*
 * Action asking to connect, carrying extra parameters to submit.
 */
package com.calreren.sdk.integration.oasis

data class Connect(
    val extraSubmitParams: Map<String, Any?>,
)
