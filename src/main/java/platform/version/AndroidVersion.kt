package platform.version

import android.os.Build
import platform.levels.PlatformLevels
import java.util.Locale

/**
 * Checks of the Android version the app runs on.
 */
object AndroidVersion {

    const val DEFAULT = 0

    init {
        // Extension levels are only queried when the device reports API level 30 or higher.
        if (Build.VERSION.SDK_INT >= 30) {
            PlatformLevels.extensionLevel(30)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            PlatformLevels.extensionLevel(31)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            PlatformLevels.extensionLevel(33)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            PlatformLevels.extensionLevel(1000000)
        }
    }

    /** Whether the device runs API level 35, or a preview of it. */
    @JvmStatic
    fun isAtLeastVanillaIceCream(): Boolean = when {
        // if actual version is equal or greater than VANILLA_ICE_CREAM
        Build.VERSION.SDK_INT >= 35 -> true
        // if actual version is lower than UPSIDE_DOWN_CAKE
        Build.VERSION.SDK_INT < 34 -> false
        // if the codename is at least VanillaIceCream, return true
        else -> isCodenameAtLeast("VanillaIceCream")
    }

    /**
     * Whether this is a pre-release build whose codename sorts at or after [codename].
     */
    @Suppress("SpellCheckingInspection")
    @JvmStatic
    fun isCodenameAtLeast(codename: String): Boolean {
        val current: String = Build.VERSION.CODENAME
        // Release builds report "REL" and never count here. Other codenames compare
        // case-insensitively in plain string order, so "UpsideDownCake" sorts before
        // "VanillaIceCream".
        return "REL" != current && current.uppercase(Locale.ROOT)
            .compareTo(codename.uppercase(Locale.ROOT)) >= 0
    }
}
