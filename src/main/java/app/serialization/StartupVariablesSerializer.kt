/*
 * Reads JGOStartupVariables from one comma-separated string of name or name:type entries, each
 * becoming a name-to-type pair; serializing is not supported and throws NotImplementedError.
 */
package app.serialization

import com.calreren.sdk.monitor.JGOVariableValueType
import com.calreren.sdk.monitor.ObjectType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object StartupVariablesSerializer : KSerializer<JGOStartupVariables> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("JGOStartupVariables", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): JGOStartupVariables {
        // Blank input gives an empty list, and trailing empty segments are dropped. Example: "a:t,
        // b" yields a paired with fromJsonName("t").type and b, after trimming, paired with
        // ObjectType.
        val list = (decoder.decodeString().ifBlank { null })?.split(",")?.dropLastWhile { it.isEmpty() }?.map { raw ->
            val components = raw.split(":").dropLastWhile { it.isEmpty() }
            val name = components.firstOrNull().orEmpty().trim()
            // An entry without a type part falls back to ObjectType; an empty middle segment, as
            // in "a,,b", gives an empty name with ObjectType.
            val type = if (components.size > 1) {
                JGOVariableValueType.Name.fromJsonName(components[1]).type
            } else {
                ObjectType
            }
            name to type
        } ?: emptyList()
        return JGOStartupVariables(list)
    }

    override fun serialize(encoder: Encoder, value: JGOStartupVariables) =
        throw NotImplementedError()
}
