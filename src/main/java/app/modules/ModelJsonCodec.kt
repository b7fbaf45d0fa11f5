/*
 * Converts between JSON text and plain Kotlin maps and lists, model lists and submit models, all
 * through one kotlinx.serialization Json instance. The instance methods decode object or array
 * text into LinkedHashMap or ArrayList. They report any failure to the logger at CONTENT severity
 * and return null, while null or blank input returns null without a report. The companion helpers
 * catch nothing, so callers of encodeList, encodeMap, decodeSubmitModel and SharedDecoder.decode
 * receive whatever kotlinx.serialization throws.
 */
package app.modules

import conversion.toJsonObject
import conversion.toPlainList
import conversion.toPlainMap
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JGOLogger.ReportedError.Severity
import com.calreren.sdk.network.models.JGOBoxModel
import com.calreren.sdk.network.models.JGOSubmitModel
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.modules.SerializersModule

class ModelJsonCodec(private val logger: JGOLogger) {
    /** Writes [map] as a JSON object, as [encodeMap] does. */
    fun toJsonString(map: Map<*, *>): String = encodeMap(map)

    /**
     * Text that is valid JSON but not an object, such as "[1]", fails decoding, is reported and
     * yields null.
     */
    fun decodeMap(source: String?): LinkedHashMap<Any?, Any?>? {
        return if (source.isNullOrBlank()) {
            null
        } else {
            try {
                json
                    .decodeFromString(JsonObject.serializer(), source)
                    .toPlainMap()
            } catch(t: Throwable) {
                logger.reportError(t, severity = Severity.CONTENT)
                null
            }
        }
    }

    /**
     * Mirrors decodeMap for arrays, so object text such as "{}" is reported and yields null.
     */
    fun decodeArray(source: String?): ArrayList<Any?>? {
        return if (source.isNullOrBlank()) {
            null
        } else {
            try {
                json
                    .decodeFromString(JsonArray.serializer(), source)
                    .toPlainList()
            } catch(t: Throwable) {
                logger.reportError(t, severity = Severity.CONTENT)
                null
            }
        }
    }

    companion object {
        val modelsModule = SerializersModule {
            // The provider returns null for every unrecognized class name, so no fallback
            // deserializer is supplied for JGOBoxModel subtypes.
            polymorphicDefaultDeserializer(JGOBoxModel::class) { null }
        }
        /**
         * Apart from the module this uses kotlinx defaults, so decoding rejects unknown keys and
         * lenient syntax.
         */
        val json = Json {
            serializersModule = modelsModule
        }

        init {
            Json(json) {
                prettyPrint = true
            }
        }

        /**
         * The shared json instance, for decoding stored values.
         */
        val shared: SharedDecoder = SharedDecoder(json)

        /**
         * The JSON element of a block of text; null for null, blank or malformed text.
         */
        fun parseJsonBlock(source: String?): JsonElement? = JsonBlockParser.parseJsonBlock(source)

        /**
         * The items as a JSON array, each written by [serializer].
         */
        fun <T> encodeList(items: List<T>, serializer: KSerializer<T>): String =
            json.encodeToString(ListSerializer(serializer), items)

        /**
         * The map is first turned into a JsonObject by toJsonObject and then written with the
         * shared settings.
         */
        fun encodeMap(map: Map<*, *>): String {
            return json.encodeToString(JsonObject.serializer(), map.toJsonObject())
        }

        /**
         * Null or blank text gives a default-constructed JGOSubmitModel, while malformed text
         * throws.
         */
        internal fun decodeSubmitModel(serialized: String?): JGOSubmitModel {
            return if (serialized.isNullOrBlank()) {
                JGOSubmitModel()
            } else {
                json.decodeFromString(JGOSubmitModel.serializer(), serialized)
            }
        }
    }


    /**
     * Decodes stored JSON text with the shared json instance.
     */
    class SharedDecoder internal constructor(private val json: Json) {
        /**
         * Decoding failures propagate to the caller.
         */
        fun <T> decode(text: String, deserializer: DeserializationStrategy<T>): T = json.decodeFromString(deserializer, text)
    }
}

/** The shared JSON codec under the name reports use. */
typealias JsonCodec = ModelJsonCodec
