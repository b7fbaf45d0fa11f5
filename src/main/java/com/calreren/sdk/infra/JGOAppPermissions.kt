/*
 * Tracks app permission levels in repository variables and settings, and publishes each recorded
 * change. promptForServices turns lowercased service names into permissions and marks each as
 * prompted in settings and its "_prompted" variable. It then calls awaitPermissionRequest, which
 * asks permissionRequester and passes the result to setAccessLevel. setAccessLevel compares the
 * level with getAccessLevel, writes the variables and dispatches to accessChanges only when the
 * level differs. Camera, notifications and bluetooth are kept as booleans, so any level other than
 * ALWAYS reads back as NONE. Location keeps its level's jsonValue.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.monitor.BooleanType
import com.calreren.sdk.monitor.StringType
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.util.asBoolean
import app.location.LocationFix
import app.location.JGOLocationFix

/**
 * Keeps the access level of each app permission in variables, caches the location status in settings
 * and publishes every change of an access level.
 */
class PermissionManager(
    logger: JGOLogger,
    private val monitors: VariableRepository,
    private val settings: SettingsStore2,
    private val permissionRequester: PermissionRequester,
    private val locationChecker: LocationEnableChecker,
) {
    /**
     * accessFlow is this same source; setAccessLevel dispatches a Pair of permission and level to
     * it.
     */
    private val accessChanges = ObservableSource()
    val accessFlow: ObservableSource = accessChanges

    /** The prompts that ask for permissions and read the levels the system grants. */
    val prompts: PermissionRequester get() = permissionRequester

    /**
     * Mirrors settings.locationStatus; setAccessLevel writes the same value to both.
     */
    private val locationStatus = monitors.createInstanceVariable(
        name = "location_status",
        type = BooleanType,
        initialValue = false,
    )
    private val pushStatus: Variable = monitors.createInstanceVariable(
        name = "push_service_accepted",
        type = BooleanType,
        initialValue = false,
    )
    private val locationServiceStatus = monitors.createInstanceVariable(
        name = "location_service_accepted",
        type = BooleanType,
        initialValue = false,
    )
    private val cameraStatus = monitors.createInstanceVariable(
        name = "camera_service_accepted",
        type = BooleanType,
        initialValue = false,
    )
    private val bluetoothStatus = monitors.createInstanceVariable(
        name = "bluetooth_service_accepted",
        type = BooleanType,
        initialValue = false,
    )
    /**
     * Holds the jsonValue of the location level; getAccessLevel parses it back, starting from
     * NONE.
     */
    private val locationAuthorization = monitors.createInstanceVariable(
        name = "location_authorization",
        type = StringType,
        initialValue = JGOAccessLevel.NONE.jsonValue,
    )

// region request permissions

    suspend fun awaitPermissionRequest(permission: JGOAppPermission): JGOAccessLevel {
        val accessLevel = permissionRequester.awaitPermissionRequest(permission, true)
        // The level is stored before it is returned, so getAccessLevel and accessFlow observers
        // already see it.
        setAccessLevel(permission, accessLevel)
        return accessLevel
    }

    /** Asks for [permission] the way awaitPermissionRequest does and gives the level granted. */
    suspend fun requestPermission(permission: JGOAppPermission): JGOAccessLevel = awaitPermissionRequest(permission)

// endregion
// region getter
    fun getAccessLevel(perm: JGOAppPermission): JGOAccessLevel {
        return when (perm) {
            JGOAppPermission.CAMERA -> {
                if (cameraStatus.value.asBoolean) {
                    JGOAccessLevel.ALWAYS
                } else {
                    JGOAccessLevel.NONE
                }
            }
            JGOAppPermission.LOCATION -> {
                // The stored value is turned into a string and matched against every jsonValue;
                // null or an unmatched string gives NONE.
                locationAuthorization.value?.toString()
                    .let { value ->
                        JGOAccessLevel.values().firstOrNull { it.jsonValue == value }
                    }
                    ?: JGOAccessLevel.NONE
            }
            JGOAppPermission.NOTIFICATIONS -> {
                if (pushStatus.value.asBoolean) {
                    JGOAccessLevel.ALWAYS
                } else {
                    JGOAccessLevel.NONE
                }
            }
            JGOAppPermission.BLUETOOTH -> {
                if (bluetoothStatus.value.asBoolean) {
                    JGOAccessLevel.ALWAYS
                } else {
                    JGOAccessLevel.NONE
                }
            }
        }
    }

// endregion
// region setter
    fun setAccessLevel(perm: JGOAppPermission, accessLevel: JGOAccessLevel) {
        // An unchanged level returns here with no writes and no dispatch, so granting location the
        // same level twice notifies observers once.
        if (accessLevel == getAccessLevel(perm)) {
            return
        }
        when (perm) {
            JGOAppPermission.CAMERA -> cameraStatus.value = (accessLevel == JGOAccessLevel.ALWAYS)
            JGOAppPermission.LOCATION -> {
                // If the requester reports the background permission as declared, only ALWAYS
                // counts; otherwise any level with foreground access counts. Either way location
                // must also be enabled. Example: a foreground-only level with the background
                // permission declared gives false.
                val locationStatus = (
                    if (permissionRequester.isPermissionDeclared(ACCESS_BACKGROUND_LOCATION)) {
                        accessLevel == JGOAccessLevel.ALWAYS
                    } else {
                        accessLevel.includesForegroundAccess
                    }
                    ) && locationChecker.isLocationEnabled
                this.locationServiceStatus.value = locationStatus
                settings.locationStatus = locationStatus
                this.locationStatus.value = locationStatus
                this.locationAuthorization.value = accessLevel.jsonValue

                // Losing foreground access also resets the cached fix to LocationFix.UNKNOWN and
                // clears the settings location status together, inside settings.lockOnThread.
                if (!accessLevel.includesForegroundAccess) {
                    settings.lockOnThread {
                        location = LocationFix.UNKNOWN
                        this.locationStatus = false
                    }
                }
            }
            JGOAppPermission.NOTIFICATIONS -> pushStatus.value = (accessLevel == JGOAccessLevel.ALWAYS)
            JGOAppPermission.BLUETOOTH -> bluetoothStatus.value = (accessLevel == JGOAccessLevel.ALWAYS)
        }
        // only issued if there was a change
        accessChanges.dispatch(perm to accessLevel)
    }

// endregion
// region prompt for services
    suspend fun promptForServices(services: Collection<String>) {
        // Shared by the location and bluetooth prompts: only the first of them requests its permission
        var handledLocation = false
        @Suppress("LoopWithTooManyJumpStatements")
        for (service in services) {
            // Names are lowercased first, so "Location" matches; names that match no constant are
            // skipped.
            when (service.lowercase()) {
                PERMISSION_LOCATION -> {
                    synchronized(settings) { settings.promptedLocationPermission = true }
                    // If the variable does not exist, the safe call skips the update.
                    monitors
                        .findVariable("location_service_prompted")
                        ?.updateValue(true, true, true)
                    // Location and bluetooth still record that they were prompted after the first
                    // of them. Only that first one requests its permission. Example: ["location",
                    // "bluetooth"] requests only location.
                    if (!handledLocation) {
                        val accessLevel = awaitPermissionRequest(JGOAppPermission.LOCATION)
                        if (accessLevel.includesForegroundAccess) {
                            // The location settings prompt appears only when the granted level
                            // includes foreground access.
                            locationChecker.showLocationSettingsPrompt()
                        }
                    }
                    handledLocation = true
                }
                PERMISSION_BLUETOOTH -> {
                    settings.promptedBluetoothPermission = true
                    monitors
                        .findVariable("bluetooth_service_prompted")
                        ?.updateValue(true, true, true)
                    if (!handledLocation) {
                        val accessLevel = awaitPermissionRequest(JGOAppPermission.BLUETOOTH)
                        if (accessLevel.includesForegroundAccess) {
                            locationChecker.showBluetoothSettingsPrompt()
                        }
                    }
                    handledLocation = true
                }
                PERMISSION_CAMERA -> {
                    settings.promptedCameraPermission = true
                    monitors
                        .findVariable("camera_service_prompted")
                        ?.updateValue(true, true, true)
                    // The result is not used here; setAccessLevel has already recorded and
                    // published it.
                    awaitPermissionRequest(JGOAppPermission.CAMERA)
                }
                PERMISSION_PUSH -> {
                    settings.promptedPushPermission = true
                    monitors
                        .findVariable("push_service_prompted")
                        ?.updateValue(true, true, true)
                    awaitPermissionRequest(JGOAppPermission.NOTIFICATIONS)
                }
            }
        }
    }
// endregion

    companion object {
        /**
         * Passed to isPermissionDeclared to choose which location levels count as enabled.
         */
        private const val ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION"
        /**
         * Compared with lowercased service names, so these constants must stay lowercase.
         */
        private const val PERMISSION_LOCATION = "location"
        private const val PERMISSION_BLUETOOTH = "bluetooth"
        private const val PERMISSION_CAMERA = "camera"
        private const val PERMISSION_PUSH = "push"
    }
}
