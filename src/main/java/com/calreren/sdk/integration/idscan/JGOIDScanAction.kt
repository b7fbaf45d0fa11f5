package com.calreren.sdk.integration.idscan

import app.box.layout.AttrValueType
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.NodeAttributeReader
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.ui.ListPicker
import conversion.toJsonObject
import conversion.toMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

class JGOIDScanAction(
    val params: ActionParameters,
    val extension: JGOIDScanExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Map<String, Any?>? {
        // A missing or non-map first parameter yields an empty config. Keys become strings, so 1
        // becomes "1"; on collisions the last wins.
        val config: Map<String, Any?> = params.resolveValue(0).resolve<Map<*, *>>()?.mapKeys { it.key.toString() } ?: emptyMap()
        // Keys of the vendor's config that it doesn't model are passed over.
        val documentTypes = Json { ignoreUnknownKeys = true }.decodeFromJsonElement(JGOIDScanConfig.serializer(), config.toJsonObject()).documentTypes
        // With several document types the user picks one; a dismissed picker scans nothing.
        val documentType = documentTypes.singleOrNull() ?: documentTypes.takeIf { it.isNotEmpty() }?.let { types ->
            val index = context.inputController.await(ListPicker(ArrayList(types.map { it.type.name }), null, null, null)) as? Int
            index?.let { types.getOrNull(it) }
        } ?: return null
        // Each step takes its image from the first source it names (the camera when it names none). A step left
        // without an image ends the scan with no result.
        val images = LinkedHashMap<String, String>()
        for (step in documentType.steps) {
            val source = step.sources?.firstNotNullOfOrNull { name -> JGOIDScanImageSource.values().firstOrNull { it.name == name } }
            images[step.type.name] = extension.captureImage(step.type, source ?: JGOIDScanImageSource.camera) ?: return null
        }
        // The images by step are the action's result, as a map that the scene reads (env.results.IDSCAN.images).
        return Json.encodeToJsonElement(JGOIDScanCompleteData.serializer(), JGOIDScanCompleteData(images)).jsonObject.toMap()
    }
}

/** The argument's value when it is a [T], else null. */
private inline fun <reified T> NodeAttributeReader.resolve(): T? = getAttribute(AttrValueType.NULLABLE_NONE) as? T
