package app.script

import android.os.Build

/**
 * The platform scripts run on, as versionIsAtLeast reads it: its version, e.g. "14".
 */
internal object ScriptPlatform {
    val platform: String? get() = Build.VERSION.RELEASE
}
