/*
 * Reads a JGOVariableSource from a string by uppercasing it and matching a constant name, so
 * "none" gives NONE. An unknown name falls back to NONE instead of failing, and writing emits the
 * constant's declared name.
 */
package app.serialization

import com.calreren.sdk.monitor.JGOVariableSource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object VariableSourceSerializer : KSerializer<JGOVariableSource> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("JGOVariableSource", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): JGOVariableSource {
        return decoder.decodeString()?.let {
            try {
                // uppercase() uses the invariant locale, so matching does not depend on the device
                // language.
                JGOVariableSource.valueOf(it.uppercase())
            } catch (e: IllegalArgumentException) {
                null
            }
        } ?: JGOVariableSource.NONE
    }

    override fun serialize(encoder: Encoder, value: JGOVariableSource) {
        encoder.encodeString(value.name)
    }
}
