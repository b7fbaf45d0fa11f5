/*
 * Tracks the device's Bluetooth state and asks the user to turn on Bluetooth or location. The
 * Bluetooth status is refreshed at construction, on each adapter state broadcast, and on app-start
 * and content-resume events through a StartupDispatcher of kind 0. Each refresh writes both the
 * bluetooth_status variable and the shared bluetoothEnabled flow. awaitBluetoothEnabled parks its
 * caller in pendingEnable while the system enable prompt is shown. This class itself only resumes
 * that caller with false, in promptLocationServices when no activity exists.
 */
package com.calreren.android

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.DisposableMarker
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.monitor.StringType
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.ui.Message
import com.calreren.sdk.util.addAppCycleListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

class JGOAndroidSystemSettings internal constructor(
    val app: Application,
    val activityHost: JGOAndroidActivityInteractor,
    transientStores: VariableRepository,
    android: ObservableHolder,
    val logger: JGOLogger,
    internal val dialogs: JGODialogs,
) : DisposableMarker {
    /**
     * Starts as "unknown"; refreshBluetoothState later sets it to powered_on, powered_off or
     * unknown.
     */
    internal val bluetoothStatus = transientStores.createInstanceVariable(
        name = "bluetooth_status",
        type = StringType,
        initialValue = "unknown",
    )

    /**
     * Holds one waiter from awaitBluetoothEnabled at a time; a second call overwrites the first.
     * It is cleared on cancellation and after promptLocationServices resumes it.
     */
    @JvmField var pendingEnable: CancellableContinuation<Boolean>? = null

    init {
        activityHost.activityResults.addObserver(ActivityResultObserver(this))
        app.registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    refreshBluetoothState()
                }
            },
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
        )
        // Kind 0 refreshes the Bluetooth state on app start and on content resume.
        android.addAppCycleListener(StartupDispatcher(this, 0))
        // Sets the initial value now instead of waiting for the first broadcast or lifecycle
        // event.
        refreshBluetoothState()
    }

    fun promptLocationServices() {
        val currentActivity = activityHost.findActivity()
        if (currentActivity == null) {
            // With no activity the prompt cannot be shown, so any waiting caller gets false.
            pendingEnable?.resume(false)
            pendingEnable = null
            return
        }
        // xor is true when exactly one provider is on. For example, GPS on and network off gives
        // the high-accuracy message; both off or both on gives the general one.
        val message = if (isProviderEnabled(LocationManager.GPS_PROVIDER) xor isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            "Enable high accuracy location to continue."
        } else {
            "Enable location services to continue."
        }
        currentActivity.runOnUiThread(LocationPromptRunnable(currentActivity, message, this))
    }

    suspend fun awaitBluetoothEnabled(): Boolean {
        // A missing adapter means no Bluetooth hardware; the dialog is awaited before returning
        // false.
        BluetoothAdapter.getDefaultAdapter() ?: run {
            dialogs.await(
                Message(
                "Sorry, Bluetooth is not supported by your device.",
                null,
            ))
            return false
        }
        if (!app.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            dialogs.await(Message(
                "Sorry, Bluetooth LE is not supported by your device.",
                null,
            ))
            return false
        }
        // A null result (state unreadable) is handled like off and goes on to the prompt.
        if (isBluetoothEnabled() == true) {
            return true
        }
        // With no activity to start the prompt from, this returns false without suspending.
        val currentActivity = activityHost.findActivity() ?: return false
        return suspendCancellableCoroutine { coroutine ->
            coroutine.invokeOnCancellation {
                pendingEnable = null
            }
            // Stored before the prompt starts, so the continuation is in place when a result comes
            // back.
            pendingEnable = coroutine
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // request code of the enable-Bluetooth prompt
            currentActivity.startActivityForResult(intent, 816)
        }
    }

    fun isLocationEnabled(): Boolean {
        // Requires both providers, unlike the xor check in promptLocationServices.
        return isProviderEnabled(LocationManager.GPS_PROVIDER) && isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun isProviderEnabled(provider: String): Boolean {
        // No activity, or any exception from the location manager, counts as disabled.
        val currentActivity = activityHost.findActivity() ?: return false
        val manager = currentActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            manager.isProviderEnabled(provider)
        } catch (ex: Exception) {
            false
        }
    }

    fun isBluetoothEnabled(): Boolean? {
        return try {
            // Gives null both when there is no adapter and, through the catch, when reading the
            // state is not permitted.
            BluetoothAdapter.getDefaultAdapter()?.isEnabled
        } catch (se: SecurityException) {
            null
        }
    }

    fun refreshBluetoothState() {
        val isEnabled = isBluetoothEnabled()
        val value = when(isEnabled) {
            true -> "powered_on"
            false -> "powered_off"
            null -> "unknown"
        }
        bluetoothStatus.setValue(value)
        // Only a definite true sets the flow; an unknown state becomes false.
        bluetoothEnabled.value = isEnabled == true
    }

    companion object {
        /** Whether Bluetooth was on at the last refresh; reports and request headers read it. */
        val bluetoothEnabled = MutableStateFlow(false)
    }
}
