/*
 * Reads a JGOVariableScope from a string by uppercasing it and matching a constant name, so
 * "scene" gives SCENE. An unknown name falls back to SCENE instead of failing, and writing emits
 * the constant's declared name.
 */
package app.serialization

import com.calreren.sdk.monitor.JGOVariableScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object VariableScopeSerializer : KSerializer<JGOVariableScope> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("JGOVariableScope", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): JGOVariableScope {
        return decoder.decodeString()?.let {
            try {
                // uppercase() uses the invariant locale, so matching does not depend on the device
                // language.
                JGOVariableScope.valueOf(it.uppercase())
            } catch (e: IllegalArgumentException) {
                null
            }
        } ?: JGOVariableScope.SCENE
    }

    override fun serialize(encoder: Encoder, value: JGOVariableScope) {
        encoder.encodeString(value.name)
    }
}
