/*
 * Converts a JGOBoxType to and from a single JSON string: decoding passes the string to
 * JGOBoxType.invoke, and encoding writes the type's jsonValue.
 */
package app.serialization

import com.calreren.sdk.box.params.JGOBoxType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BoxTypeSerializer : KSerializer<JGOBoxType> {
	/**
	 * Because the descriptor is a STRING primitive, this type appears as a plain string in any
	 * enclosing structure, not as an object.
	 */
	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("JGOBoxType", PrimitiveKind.STRING)

	override fun deserialize(decoder: Decoder): JGOBoxType =
		JGOBoxType.invoke(decoder.decodeString())

	override fun serialize(encoder: Encoder, obj: JGOBoxType) =
		encoder.encodeString(obj.jsonValue)
}
