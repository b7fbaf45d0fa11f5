package platform.levels

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

/**
 * SDK extension levels of the device.
 */
object PlatformLevels {
    /** The extension version the device has for [level] (an API level, or 1000000 for the ad services extension). */
    @RequiresApi(Build.VERSION_CODES.R)
    @JvmStatic
    fun extensionLevel(level: Int): Int = SdkExtensions.getExtensionVersion(level)
}
