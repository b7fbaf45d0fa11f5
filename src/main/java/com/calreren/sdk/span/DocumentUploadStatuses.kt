package com.calreren.sdk.span

import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JGOUploadStatus
import com.calreren.sdk.monitor.ObjectType

/**
 * Keeps the status of each span document upload and publishes them all in the app variable
 * "span_document_uploads".
 */
class DocumentUploadStatuses(private val variables: VariableRepository, logger: JGOLogger) {
    private val statuses = LinkedHashMap<String, JGOUploadStatus>()
    private val errors = LinkedHashMap<String, String?>()

    /**
     * The latest status and error per URI replace older ones, so a null error clears a previous
     * one. Each URI keeps its first-recorded position. The variable holds
     * {"uri": {"status": ..., "error": "msg"}}, and "error" appears only when it is non-null.
     */
    @Synchronized
    fun recordUploadStatus(fileUri: String, status: JGOUploadStatus, error: String?) {
        statuses[fileUri] = status
        errors[fileUri] = error
        val report = statuses.mapValues { (key, value) ->
            buildMap<String, Any?> {
                put("status", value.jsonValue)
                errors[key]?.let { put("error", it) }
            }
        }
        variables.createInstanceVariable("span_document_uploads", ObjectType, report)
    }
}
