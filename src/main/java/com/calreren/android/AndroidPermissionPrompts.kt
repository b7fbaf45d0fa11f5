/*
 * Maps the SDK's camera, Bluetooth, notification and location permissions onto Android runtime
 * permissions, reads their current access level and runs request flows that suspend until the
 * system dialog answers. Every request goes through awaitActivityResult, which stores one pending
 * continuation and starts the permission launcher on the current activity. The subscription set up
 * in init resumes that continuation when a permission result arrives. Only one request waits at a
 * time, because a new one cancels the previous waiter. After a request the level is read again,
 * and a fast denial or still-missing access leads to confirm dialogs that can open the app's
 * settings screen.
 */
package com.calreren.android

import android.Manifest
import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_ADVERTISE
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import com.calreren.sdk.R
import com.calreren.sdk.android.ui.ActivityPermissionResult
import com.calreren.sdk.infra.JGOAccessLevel
import com.calreren.sdk.infra.JGOAccessLevel.ALWAYS
import com.calreren.sdk.infra.JGOAccessLevel.DENIED
import com.calreren.sdk.infra.JGOAccessLevel.FOREGROUND
import com.calreren.sdk.infra.JGOAccessLevel.NONE
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.infra.JGOAppPermission.BLUETOOTH
import com.calreren.sdk.infra.JGOAppPermission.CAMERA
import com.calreren.sdk.infra.JGOAppPermission.LOCATION
import com.calreren.sdk.infra.JGOAppPermission.NOTIFICATIONS
import com.calreren.sdk.infra.PermissionLauncher
import com.calreren.sdk.infra.PermissionPrompts
import com.calreren.sdk.ui.Confirm
import com.calreren.sdk.ui.JGODialogs
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeSource
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import androidx.core.app.NotificationManagerCompat

/**
 * Uses the application context for permission checks and manifest lookups, and activityProvider
 * for the foreground activity that launches requests, answers rationale checks and opens settings.
 */
class AndroidPermissionPrompts(
    private val context: Context,
    private val activityProvider: JGOAndroidActivityInteractor,
    internal val permissionLauncher: PermissionLauncher,
    private val dialogs: JGODialogs,
) : PermissionPrompts {

    companion object {
        /**
         * The cutoff for an automatic denial: when a request ends within 500 ms and access is
         * still missing, the Bluetooth flow and the API 30+ location flow treat it as refused
         * without a dialog.
         */
        val retryDelay = 500.milliseconds
        /**
         * Set once from the running API level and shared by locationAccessLevel and
         * requestLocationPermission, so on API 31 and up either fine or coarse being granted
         * counts as foreground access.
         */
        val locationPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 coarse location is requested together with fine location.
            arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        } else {
            arrayOf(ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Built fresh on each call because it reads the manifest; accessLevel and the Bluetooth
     * auto-denial check both use it, so a declared advertise permission must also be granted for
     * Bluetooth to count as allowed on API 31+.
     */
    private fun bluetoothPermissions() = buildList {
        add(BLUETOOTH_SCAN)
        add(BLUETOOTH_CONNECT)

        // BLUETOOTH_ADVERTISE is only requested when the manifest declares it
        if (isPermissionDeclared(BLUETOOTH_ADVERTISE)) {
            add(BLUETOOTH_ADVERTISE)
        }
    }.toTypedArray()

    /**
     * Returns at once only when access is already ALWAYS, so FOREGROUND or DENIED still go through
     * the request flow. Otherwise it runs the flow for the permission, reads the level again and
     * returns it. Only the camera gets an extra dialog here; for example, a denied camera request
     * leaves NONE, shows the rationale and returns NONE.
     */
    override suspend fun awaitPermissionRequest(
        permission: JGOAppPermission,
        background: Boolean
    ): JGOAccessLevel {
        val currentLevel = accessLevel(permission)
        if (currentLevel == ALWAYS) {
            return currentLevel
        }
        when (permission) {
            CAMERA -> {
                // Below API 23 no request is made, and isPermissionGranted already reports the
                // camera as granted there.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(Manifest.permission.CAMERA)
                }
            }

            BLUETOOTH -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    awaitBluetoothPermission()
                }

                // Location is requested for Bluetooth as well.
                requestLocationPermission(background)
            }
            NOTIFICATIONS -> promptForNotifications()
            LOCATION -> requestLocationPermission(background)
        }

        // Read again because the dialogs above may have changed the grant; a settings screen
        // opened earlier is not waited for, so changes made there only show up on a later call.
        val updatedLevel = accessLevel(permission)
        if (updatedLevel != ALWAYS) {
            // Prompt if still not granted
            when (permission) {
                CAMERA -> showCameraRationale()
                // BLUETOOTH handled within awaitBluetoothPermission()
                // NOTIFICATIONS we automatically navigate to App Settings so it will be handled
                BLUETOOTH, NOTIFICATIONS, LOCATION -> {}
            }
        }
        return updatedLevel
    }

    /**
     * Maps system state to a level without prompting: camera and notifications are only ALWAYS or
     * NONE, while Bluetooth on API 31+ is NONE if any of its permissions is missing and otherwise
     * takes the location level, so it can also be FOREGROUND or DENIED.
     */
    fun accessLevel(perm: JGOAppPermission): JGOAccessLevel {
        return when (perm) {
            CAMERA -> {
                if (isPermissionGranted(Manifest.permission.CAMERA)) {
                    ALWAYS
                } else {
                    NONE
                }
            }

            NOTIFICATIONS -> {
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) ALWAYS else NONE
            }

            BLUETOOTH -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    bluetoothPermissions().any { s -> !isPermissionGranted(s) }
                ) {
                    NONE
                } else {
                    locationAccessLevel()
                }
            }

            LOCATION -> locationAccessLevel()
        }
    }

    /**
     * Checks in order: no location permission on API 23+ gives DENIED when the activity asks for a
     * rationale for either, else NONE; on API 29+ a missing background permission gives
     * FOREGROUND; anything else, including every case below API 23, is ALWAYS. For example, on API
     * 30 with fine granted and background not, the result is FOREGROUND.
     */
    private fun locationAccessLevel(): JGOAccessLevel {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !locationPermissions.any(::isPermissionGranted) -> {

                // No location permission granted yet

                if (locationPermissions.any { p -> activityProvider.currentActivity?.shouldShowRequestPermissionRationale(p) == true }) {
                    DENIED
                } else {
                    NONE
                }
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                !isPermissionGranted(ACCESS_BACKGROUND_LOCATION) -> {
                FOREGROUND
            }

            else -> ALWAYS
        }
    }

    /**
     * Below API 23 every permission counts as granted, which is why the callers' version checks
     * still give ALWAYS there.
     */
    private fun isPermissionGranted(permission: String): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    override fun declaresPermission(permission: String): Boolean = isPermissionDeclared(permission)

    /**
     * Reads the app's own manifest through the package manager; a null permission list counts as
     * not declared.
     */
    private fun isPermissionDeclared(permission: String): Boolean {
        val permissionsList = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions

        return permissionsList?.contains(permission) == true
    }

    /**
     * Suspends until the result subscription in init resumes it, and returns at once without
     * asking when no activity is present.
     */
    private suspend fun requestPermissions(vararg permissions: String) =
        awaitActivityResult { activity -> permissionLauncher.requestPermissions(activity, permissions) }

    //<editor-fold desc="Bluetooth">
    private suspend fun awaitBluetoothPermission() {
        val startTime = TimeSource.Monotonic.markNow()
        requestPermissions(*bluetoothPermissions())
        // Only a request that returns within retryDelay with some Bluetooth permission still
        // missing counts as auto-denied; a slower denial is taken as the user's answer and shows
        // no dialog.
        val wasAutoDenied =
            startTime.elapsedNow() < retryDelay &&
                bluetoothPermissions().any { s -> !isPermissionGranted(s) }
        if (wasAutoDenied) {
            val openSettings = dialogs.await(
                Confirm(
                    message = "Please enable Nearby Devices permission in app settings.",
                    confirmBtn = "View Settings",
                    denyBtn = "Cancel",
                    title = null
                )
            )
            if (openSettings) {
                openAppSettings()
            }
        }
    }

    /**
     * Does nothing when no activity is present; the settings screen is started without waiting for
     * the user to come back.
     */
    private fun openAppSettings() {
        val activity = activityProvider.currentActivity ?: return
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setData(Uri.fromParts("package", activity.packageName, null))
        )
    }
    //</editor-fold>

    //<editor-fold desc="Notifications">
    private suspend fun promptForNotifications() {
        // On API 33 and up the runtime permission is asked first; if it is still denied afterwards
        // the function returns without opening settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = POST_NOTIFICATIONS
            if (!isPermissionGranted(permission)) {
                requestPermissions(permission)

                if (!isPermissionGranted(permission)) {
                    return
                }
            }
        }

        // If notifications are still not enabled, deep link to the app's notification settings.
        val accessLevel = accessLevel(NOTIFICATIONS)
        // Reached when the permission is granted or not needed but notifications are still off,
        // such as when they were turned off in system settings.
        if (accessLevel != ALWAYS) {
            activityProvider.currentActivity?.let { activity ->
                val intent = Intent().apply {
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            putExtra(
                                Settings.EXTRA_APP_PACKAGE,
                                activity.packageName
                            )
                        }
                        else -> {
                            // Before API 26 the action and extras are passed as plain strings,
                            // with both the package name and the uid.
                            action = "android.settings.APP_NOTIFICATION_SETTINGS"
                            putExtra("app_package", activity.packageName)
                            putExtra("app_uid", activity.applicationInfo.uid)
                        }
                    }
                }
                // The settings screen sends no permission result, so it is opened without waiting.
                activity.startActivity(intent)
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="Location">

    private suspend fun requestLocationPermission(background: Boolean) {
        val permissions = locationPermissions
        when {
            // On API 30 and up with background location declared, this branch requests only
            // foreground location; background is asked in a separate step further down.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                isPermissionDeclared(ACCESS_BACKGROUND_LOCATION) -> {
                // Skips the request when the current level already reports foreground access, so
                // the flow goes straight to the background step.
                if (!accessLevel(LOCATION).includesForegroundAccess) {
                    val startTime = TimeSource.Monotonic.markNow()
                    requestPermissions(*permissions)
                    val wasAutoDenied =
                        startTime.elapsedNow() < retryDelay &&
                            !locationAccessLevel().includesForegroundAccess
                    if (wasAutoDenied) {
                        // The request ended at once without access, so offer the app settings instead.
                        val activity = activityProvider.currentActivity
                        if (activity != null &&
                            showBackgroundLocationPrePrompt(activity)
                        ) {
                            openAppSettings()
                        }
                    }
                }
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                isPermissionDeclared(ACCESS_BACKGROUND_LOCATION) -> {
                // On API 29 fine and background location are asked in one request when background
                // is wanted, and the function ends here without the separate background step.
                if (background) {
                    requestPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION)
                } else {
                    requestPermissions(ACCESS_FINE_LOCATION)
                }
                return
            }

            // Covers API 23 to 29 when background location is not declared, and API 23 to 28 in
            // general; only the foreground set is requested.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                requestPermissions(*permissions)
                return
            }

            else -> return
        }

        // The separate background step needs exactly FOREGROUND: at NONE, DENIED or ALWAYS there
        // is nothing more to ask.
        if (accessLevel(LOCATION) != FOREGROUND) {
            return
        }

        if (!background) {
            return
        }

        // Background location is requested separately, after foreground access is granted

        val activity = activityProvider.currentActivity ?: return
        // When the activity check does not call for the pre-prompt, background location is
        // requested directly; otherwise the user must confirm the dialog first, and cancelling
        // ends the flow.
        if (!ActivityChecks.shouldShowBackgroundLocationPrePrompt(activity)) {
            requestPermissions(ACCESS_BACKGROUND_LOCATION)
            return
        }
        if (!showBackgroundLocationPrePrompt(activity)) {
            return
        }

        requestPermissions(ACCESS_BACKGROUND_LOCATION)
    }

    /**
     * Builds the message from the system's label for the background option and the app name in
     * bold, then suspends on the confirm dialog and returns true when the user confirms.
     */
    private suspend fun showBackgroundLocationPrePrompt(activity: Activity): Boolean {
        val message = SpannableStringBuilder().apply {
            append("Please select \u201c")
            append(activity.packageManager.backgroundPermissionOptionLabel)
            append("\u201d in ")
            append(
                activity.getString(R.string.app_name),
                StyleSpan(Typeface.BOLD),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(" app settings.")
        }
        return dialogs.await(
            Confirm(
                message = SpannedString(message),
                confirmBtn = "View settings",
                denyBtn = "Cancel",
                title = "Allow location access when not using the app?"
            )
        )
    }

    //</editor-fold>

    private suspend fun showCameraRationale() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        val activity = activityProvider.currentActivity ?: return
        // The dialog is skipped when the activity check says so or when no activity is present;
        // confirming opens the app settings.
        if (ActivityChecks.shouldSkipCameraRationale(activity)) {
            return
        }
        if (
            dialogs.await(
                Confirm(
                    message = "Please enable the Camera permission in app settings.",
                    confirmBtn = "View settings",
                    denyBtn = "Cancel",
                    title = null
                )
            )
        ) {
            openAppSettings()
        }
    }

    // Suspends until pendingContinuation is resumed or cancelled.
    internal suspend fun awaitActivityResult(launch: (Activity) -> Unit) {
        pendingContinuation?.cancel()
        val activity = activityProvider.currentActivity ?: return
        suspendCancellableCoroutine<Int> { cont ->
            pendingContinuation = cont
            launch(activity)
        }
    }

    /**
     * Written by awaitActivityResult and cleared by the result subscription; null means no request
     * is waiting.
     */
    var pendingContinuation: CancellableContinuation<Int>? = null

    init {
        // A request launched through the permission launcher ends when the main activity gets
        // its result; the waiter goes on with the request code.
        activityProvider.permissionResults.subscribe { result ->
            val continuation = pendingContinuation ?: return@subscribe
            // Cleared before resuming so the slot is free for the next request; results that
            // arrive with no request waiting are ignored.
            pendingContinuation = null
            continuation.resume((result as ActivityPermissionResult).requestCode)
        }
    }

}
