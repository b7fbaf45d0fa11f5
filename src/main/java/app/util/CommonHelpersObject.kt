package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import io.ktor.util.StringValues
import io.ktor.util.StringValuesBuilder

/**
 * Helpers of the Android and network code.
 */
object CommonHelpers {
    /**
     * Whether the app may show notifications: they are enabled for it and, from Android 13 on,
     * the notification permission is granted.
     */
    fun canPostNotifications(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Appends every name and its values of [source] to [target], in order.
     */
    fun copyHeaders(target: StringValuesBuilder, source: StringValues) {
        target.appendAll(source)
    }
}
