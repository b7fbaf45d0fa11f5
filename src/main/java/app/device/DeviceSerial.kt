package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Reads the hardware serial number of the device.
 */
object DeviceSerial {
    /**
     * The serial, or null when the system withholds it (from API 26 the phone-state permission is
     * needed) or reports it as unknown.
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    @JvmStatic
    fun getSerial(context: Context): String? {
        val serial = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED
                ) Build.getSerial() else null
            } else {
                @Suppress("DEPRECATION")
                Build.SERIAL
            }
        } catch (e: SecurityException) {
            null
        }
        return serial?.takeUnless { it.isBlank() || it == Build.UNKNOWN }
    }
}
