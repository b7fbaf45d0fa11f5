package resolving

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import valuedenums.ValuedEnum

/**
 * Serializes the constants of a ValuedEnum as their int value and reads them back by that value.
 */
open class MemberResolver(private val entries: Array<out Enum<*>>) : KSerializer<Enum<*>> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        entries.firstOrNull()?.declaringJavaClass?.name ?: "valuedenums.ValuedEnum",
        PrimitiveKind.INT,
    )

    override fun deserialize(decoder: Decoder): Enum<*> {
        val value = decoder.decodeInt()
        return entries.firstOrNull { (it as ValuedEnum).value == value }
            ?: throw SerializationException("$value is not a value of ${descriptor.serialName}")
    }

    override fun serialize(encoder: Encoder, value: Enum<*>) {
        encoder.encodeInt((value as ValuedEnum).value)
    }
}
