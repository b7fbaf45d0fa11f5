/*
 * Maps JGOOrientationType to and from a JSON string. Decoding ignores case and accepts several
 * spellings, and encoding writes one fixed lowercase word for each value.
 */
package app.serialization

import com.calreren.sdk.box.params.JGOOrientationType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OrientationTypeSerializer : KSerializer<JGOOrientationType> {
	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("JGOOrientationType", PrimitiveKind.STRING)

	/**
	 * Any text other than landscape, switch or switches falls back to PORTRAIT. For example,
	 * "Landscape" gives LANDSCAPE, "SWITCHES" gives ANY, and "upright" gives PORTRAIT.
	 */
	override fun deserialize(decoder: Decoder): JGOOrientationType =
		decoder.decodeString().let { jsonValue ->
			when {
				jsonValue.equals("landscape", ignoreCase = true) -> JGOOrientationType.LANDSCAPE
				jsonValue.equals("switch", ignoreCase = true) || jsonValue.equals("switches", ignoreCase = true) -> JGOOrientationType.ANY
				else -> JGOOrientationType.PORTRAIT
			}
		}

	override fun serialize(encoder: Encoder, value: JGOOrientationType) =
		encoder.encodeString(
			when (value) {
				// ANY is always written as "switch", so a value read in as "switches" is written
				// back as "switch".
				JGOOrientationType.ANY -> "switch"
				JGOOrientationType.PORTRAIT -> "portrait"
				JGOOrientationType.LANDSCAPE -> "landscape"
			}
		)
}
