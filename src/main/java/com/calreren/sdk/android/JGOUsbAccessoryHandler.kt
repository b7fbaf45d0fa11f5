/*
 * Writes the current player's account number to an attached USB accessory, following the host
 * view's lifecycle. onViewCreated must run first: it fetches the UsbManager, builds the permission
 * PendingIntent and registers the receivers the other methods rely on. Resume opens the first
 * attached accessory or asks for permission, pause closes it, and writePlayerId sends the number
 * at most once per open until playerIdWritten is cleared by a close, logout, data clear, view
 * recreation or all views stopping. Open, close and write share one instance lock.
 */
package com.calreren.sdk.android

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbManager
import android.os.ParcelFileDescriptor
import androidx.core.content.ContextCompat
import com.calreren.android.ActivityHost
import com.calreren.android.JGOAndroidActivityInteractor
import com.calreren.sdk.box.VariableRepository as VariableStore
import com.calreren.sdk.infra.AppCycleListenerAdapter as AppLifecycleListener
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.SessionManager
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.util.observeLifecycle
import java.io.FileOutputStream
import java.io.IOException

internal class JGOUsbAccessoryHandler(
    observable: ObservableHolder,
    private val host: ActivityHost,
    private val logger: JGOLogger,
    private val propertyManager: JGOPropertyManager,
    val reporter: SdkReporter,
    private val variableStore: VariableStore,
    val statusSyncState: SyncState,
    permissionVars: VariableStore,
    cleaner: SessionManager
) : AppLifecycleListener() {
    private var usbManager: UsbManager? = null
    private var permissionIntent: PendingIntent? = null
    internal var permissionRequested = false
    internal var accessory: UsbAccessory? = null
    private var accessoryFd: ParcelFileDescriptor? = null
    private var outputStream: FileOutputStream? = null
    var playerIdWritten = false
    private var closing = false

    init {
        observable.observeLifecycle(this)
    }

    /**
     * Handles a granted permission by opening that accessory and writing the player ID, and a
     * detach by closing only when the detached accessory equals the one held open.
     */
    private val mUsbAccessoryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                ACTION_USB_PERMISSION -> if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    intent.getParcelableExtra<UsbAccessory>(UsbManager.EXTRA_ACCESSORY)?.also { accessory ->
                        if (usbManager?.hasPermission(accessory) == true) {
                            openAccessory(accessory, "onReceive(ACTION_USB_PERMISSION)")
                            writePlayerId()
                        }
                    }
                }
                UsbManager.ACTION_USB_ACCESSORY_DETACHED -> {
                    val detachedAccessory = intent.getParcelableExtra<UsbAccessory>(UsbManager.EXTRA_ACCESSORY)
                    if (detachedAccessory == accessory) {
                        closeAccessory()
                    }
                }
            }
        }
    }

    // Hears the permission replies too: it clears permissionRequested on each, so the next attach asks again.
    private val permissionReplyReceiver = JGOUsbAccessoryHandlerMUsbAccessoryReceiver1(this)

    init {
        // ObserverAdapter kind 0 reacts to logout and kind 1 to variable changes; both act on this
        // handler.
        cleaner.logoutEvent.addObserver(ObserverAdapter(this, 0))
        permissionVars.variableChanges.addObserver(ObserverAdapter(this, 1))
    }

    override fun onViewCreated() {
        // A recreated view starts with nothing written, so the next open writes the ID again.
        playerIdWritten = false
        val context = host.context!!
        usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

        permissionIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(ACTION_USB_PERMISSION),
            PendingIntentCompat.pendingIntentFlags
        )

        val filter = IntentFilter()
        filter.addAction(ACTION_USB_PERMISSION)
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED)
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app and the system, which
        // covers the PendingIntent reply and the detach broadcast.
        ContextCompat.registerReceiver(context, mUsbAccessoryReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        ContextCompat.registerReceiver(context, permissionReplyReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onAppStarted() {
    }

    override fun onContentResumed() {
        // Retries the write once content is visible; it returns at once if nothing is open yet.
        writePlayerId()
    }

    override fun onViewResumed() {
        // Only the first attached accessory is considered; the !! means onViewCreated must have
        // run before any resume.
        val accessoryToOpen = usbManager!!.accessoryList?.firstOrNull()
        if (accessoryToOpen != null) {
            if (usbManager!!.hasPermission(accessoryToOpen)) {
                openAccessory(accessoryToOpen, "onResume()")
            } else {
                requestPermission()
            }
        }
    }

    override fun onViewPaused() {
        // Pausing always releases the accessory, so the ID is written again after the next resume
        // reopens it.
        closeAccessory()
    }

    override fun onViewDestroyed() {
        try {
            host.context?.unregisterReceiver(mUsbAccessoryReceiver)
            host.context?.unregisterReceiver(permissionReplyReceiver)
        } catch (e: IllegalArgumentException) {
            // no action- ok to ignore; we're not registered.
        }
    }

    override fun onClearAppData() {
        playerIdWritten = false
    }

    override fun onAllViewsStopped() {
        playerIdWritten = false
    }

    @Synchronized
    fun closeAccessory() {
        // Cleared before the re-entry check, so any close forces a fresh write on the next open.
        playerIdWritten = false
        // Monitors are reentrant, so this flag only stops a nested call on the same thread while
        // the close is in progress.
        if (closing) { return }
        closing = true
        try {
            accessoryFd?.close()
        } catch (e: IOException) {
            logger.logException(e)
        } finally {
            closing = false
            outputStream = null
            accessoryFd = null
            accessory = null
        }
    }

    @Synchronized
    fun openAccessory(accessoryToOpen: UsbAccessory?, origin: String) {
        // assume if we got the fd then this accessory is OK to use
        if (accessoryFd != null && accessory != null) {
            return
        }

        try {
            accessoryFd = usbManager!!.openAccessory(accessoryToOpen)
        } catch (e: IllegalArgumentException) {
            logger.logException(e)
        }

        // The accessory and stream are set only when an fd came back; a null result or a logged
        // IllegalArgumentException leaves the handler closed.
        accessoryFd?.also {
            accessory = accessoryToOpen
            outputStream = FileOutputStream(it.fileDescriptor)
        }
    }

    @Synchronized
    fun writePlayerId() {
        // Guards run in order: something open, not yet written, permission still held (else a
        // request is sent), a stream, and a non-empty account number; any failure returns without
        // writing.
        val accessoryToUse = accessory ?: return
        val fd = accessoryFd ?: return
        if (playerIdWritten) { return }
        if (!usbManager!!.hasPermission(accessory)) {
            requestPermission()
            return
        }

        val outStream = outputStream ?: return

        val playerAccountNumber = variableStore.findValue("accountnumber")?.toString()
        if (playerAccountNumber.isNullOrEmpty()) {
            return
        } else {
            val propertyCode = propertyManager.activeProperty.propertyCode.value
            val digits = 9

            // With account number 1234 and code grkt, padStart gives 000001234 and the result is
            // %901000001234?; jack gives %4001000001234?. padStart never shortens a longer number,
            // and other codes send the number unchanged.
            val encodedPlayerId = when (propertyCode) {
                "grkt" -> {
                    "%901${playerAccountNumber.padStart(digits, '0')}?"
                }
                "jack" -> {
                    "%4001${playerAccountNumber.padStart(digits, '0')}?"
                }
                else -> {
                    playerAccountNumber
                }
            }

            try {
                val writeBuffer = encodedPlayerId.encodeToByteArray()

                outStream.write(writeBuffer)
                outStream.flush()
                playerIdWritten = true
                reporter.reportInfo(JGOReportEventType.GT_USB_CON, "written playerID to card successfully")
            } catch (e: IOException) {
                // the flag stays unset and the accessory is closed; it is reopened on resume
                logger.logException(e)
                closeAccessory()
            }
        }
    }


    /**
     * Asks for the open accessory, else the first attached one; does nothing if there is neither. permissionRequested is cleared by each permission
     * reply (permissionReplyReceiver), so at most one request is pending at a time.
     */
    fun requestPermission() {
        val accessoryToUse = accessory ?: usbManager?.accessoryList?.firstOrNull() ?: return
        // The check and set run under the receiver object's lock, so two callers can't both send a
        // request; this lock is separate from the @Synchronized instance lock.
        synchronized(mUsbAccessoryReceiver) {
            if (!permissionRequested) {
                usbManager!!.requestPermission(accessoryToUse, permissionIntent)
                permissionRequested = true
            }
        }
    }

    companion object {
        /**
         * The same action string is used for the PendingIntent and for both receiver filters.
         */
        const val ACTION_USB_PERMISSION = "com.calreren.cm2.action.USB_PERMISSION"
    }
}
