/*
 * Reads three action parameters (a document type, an image URI and upload params), checks them,
 * and reports each outcome through transport.recordUploadStatus keyed by the URI. Once the checks
 * pass, it records STARTED and hands off to a background task. That task reads the file, builds
 * the payload inside the settings map, POSTs the whole map as JSON, and records SUCCESS only when
 * the response's transactionStatus converts to 1. A missing or blank URI returns with nothing
 * recorded, since there is no key to record a status under.
 */
package com.calreren.sdk.span

import values.asIntOrNull
import values.asStringOrNull
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.infra.JGOUploadStatus
import com.calreren.sdk.network.JGOHttp
import com.calreren.sdk.util.readUriWithName
import com.calreren.sdk.util.Base64Decoder
import com.calreren.sdk.util.ValueConverter
import com.calreren.sdk.ui.tasks.TaskExecutor
import io.ktor.util.encodeBase64
import kotlinx.serialization.json.JsonObject
import app.box.layout.AttrValueType

class SpanUploadAction(private val params: ActionParameters): SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val documentType = params.resolveValue(0).asIntOrNull()
        val imageUri = params.resolveValue(1).asStringOrNull()
        val uploadParams = params.resolveValue(2).resolveAs(AttrValueType.NULLABLE_NONE)?.let {
            context.stringResources.parseMap(it)
        }

        context.spanFormatter.apply {
            if (imageUri == null || imageUri.isBlank()) {
                return
            }

            if (documentType == null) {
                transport.recordUploadStatus(imageUri, JGOUploadStatus.ERROR, "Document type is required")
                return
            }

            if (uploadParams == null) {
                transport.recordUploadStatus(imageUri, JGOUploadStatus.ERROR, "Upload Params required")
                return
            }

            val endpointUrl = uploadParams["spanURL"]?.toString() ?: run {
                transport.recordUploadStatus(imageUri, JGOUploadStatus.ERROR, "Missing endpoint UrL")
                return
            }

            // A JsonObject gives its settings through jgoSettings, and any other map goes through
            // normalizeMap; a null result is an error. The result is copied into a mutable map so
            // that the payload can be written back into it later.
            val settings = ((if (uploadParams is JsonObject) uploadParams.jgoSettings else this.settings.normalizeMap(uploadParams)) ?: run {
                transport.recordUploadStatus(imageUri, JGOUploadStatus.ERROR, "Upload Params missing/invalid")
                return
            }).toMutableMap()

            // STARTED is recorded before the background work begins, so later statuses for this
            // URI follow it.
            transport.recordUploadStatus(imageUri, JGOUploadStatus.STARTED, null)
            tasks.launchBackgroundDefault {
                val (fileName, bytes) = try {
                    readUriWithName(imageUri, storage, Base64Decoder)
                } catch (e: Throwable) {
                    transport.recordUploadStatus(imageUri, JGOUploadStatus.ERROR, "Could not read file contents")
                    return@launchBackgroundDefault
                }

                // The payload must be a map under "payload" in settings; toMutableMap works on a
                // copy, so the DocumentBinary and other entries below are added to the copy.
                val payload = (settings["payload"] as? Map<*, *>)?.toMutableMap() ?: run {
                    transport.recordUploadStatus(imageUri, JGOUploadStatus.ERROR, "Upload Params missing/invalid")
                    return@launchBackgroundDefault
                }
                payload["DocumentBinary"] = bytes!!.encodeBase64()
                payload["DocumentImageType"] = documentType
                // For example, "dir/photo.PNG" becomes "photo.PNG", the dot is at index 5, and the
                // result is "PNG". The name ".hidden" has its dot at index 0 and yields null, and
                // so does a name with no dot; any null or blank result falls back to "jpg".
                payload["DocumentFileExtension"] = fileName?.takeIf {
                    it.isNotBlank()
                }?.substringAfterLast("/")?.let {
                    // take the extension name if there is any
                    val dotIndex = it.lastIndexOf(".")
                    if (dotIndex > 0) it.substring(dotIndex + 1) else null
                }?.takeIf {
                    it.isNotBlank()
                } ?: "jpg"

                // The changed payload replaces the original in settings, because the whole
                // settings map is the request body.
                settings["payload"] = payload
                val response = try {
                    network.makeRawJsonRequest(
                        method = JGOHttp.Method.POST,
                        urlString = endpointUrl,
                        encodedBody = settings.encodeJson(),
                        headers = emptyMap(),
                    )
                } catch (e: Throwable) {
                    transport.recordUploadStatus(imageUri, JGOUploadStatus.ERROR, "$e")
                    return@launchBackgroundDefault
                }

                try {
                    // If transactionStatus is missing or not a number, this gives null, which
                    // fails the check for 1 and is recorded as an ERROR.
                    val status = ValueConverter.toIntOrNull(
                        response.jgoSettings.get("transactionStatus"))

                    if (status == 1) {
                        // success
                        transport.recordUploadStatus(imageUri, JGOUploadStatus.SUCCESS, null)
                    } else {
                        transport.recordUploadStatus(
                            imageUri,
                            JGOUploadStatus.ERROR,
                            "transactionStatus != 1"
                        )
                    }
                } catch (e: Throwable) {
                    transport.recordUploadStatus(imageUri, JGOUploadStatus.ERROR, "$e")
                }
            }
        }
    }

    companion object
}
