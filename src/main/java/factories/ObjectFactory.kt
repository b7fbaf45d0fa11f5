package factories

import com.calreren.sdk.location.beacons.JGOBeaconStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Builds an object lazily; [kind] picks which. 0 (and any other value) is the serializer of
 * [JGOBeaconStatus].
 */
class ObjectFactory(val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // By constant name. serializer<JGOBeaconStatus>() would find the enum's own serializer(),
        // which asks this lazy again.
        else -> object : KSerializer<JGOBeaconStatus> {
            override val descriptor = PrimitiveSerialDescriptor(JGOBeaconStatus::class.java.name, PrimitiveKind.STRING)
            override fun serialize(encoder: Encoder, value: JGOBeaconStatus) = encoder.encodeString(value.name)
            override fun deserialize(decoder: Decoder) = JGOBeaconStatus.valueOf(decoder.decodeString())
        }
    }
}
