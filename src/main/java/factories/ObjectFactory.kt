package factories

import com.calreren.sdk.location.beacons.JGOBeaconStatus
import kotlinx.serialization.serializer

/**
 * Builds an object lazily; [kind] picks which. 0 (and any other value) is the serializer of
 * [JGOBeaconStatus].
 */
class ObjectFactory(val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        else -> serializer<JGOBeaconStatus>()
    }
}
