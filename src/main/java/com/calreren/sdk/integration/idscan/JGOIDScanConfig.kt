/*
 * Describes the scan configuration decoded from the action's argument: document types, each with
 * its capture steps in order.
 */
package com.calreren.sdk.integration.idscan

import kotlinx.serialization.Serializable

@Serializable
data class JGOIDScanConfig(
    val documentTypes: List<DocumentTypeConfig> = emptyList(),
) {
    @Serializable
    data class DocumentTypeConfig(
        val type: JGOIDScanDocumentType,
        val steps: List<StepConfig> = emptyList(),
    ) {
        /**
         * Sources are image source names; names matching no source are passed over, and none at
         * all means the camera.
         */
        @Serializable
        data class StepConfig(
            val type: JGOIDScanStepType,
            val sources: List<String>? = null,
        )
    }
}
