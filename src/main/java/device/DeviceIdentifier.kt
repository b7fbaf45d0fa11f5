package device

import android.content.Context
import java.net.NetworkInterface

/**
 * Reads the MAC address of the device's Wi-Fi interface.
 */
object DeviceIdentifier {
    /**
     * The address of the "wlan0" interface as upper-case hex pairs joined by ':', e.g.
     * "AC:DE:48:00:11:22"; null when there is no such interface or its address can't be read.
     */
    @JvmStatic
    fun read(@Suppress("UNUSED_PARAMETER") context: Context): String? {
        return try {
            NetworkInterface.getNetworkInterfaces()?.toList()
                ?.firstOrNull { it.name.equals("wlan0", ignoreCase = true) }
                ?.hardwareAddress
                ?.takeIf { it.isNotEmpty() }
                ?.joinToString(":") { String.format("%02X", it) }
        } catch (e: Exception) {
            null
        }
    }
}
