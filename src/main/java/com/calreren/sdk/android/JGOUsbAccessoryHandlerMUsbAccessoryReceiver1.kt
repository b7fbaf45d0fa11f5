/*
 * Receives USB accessory broadcasts for the handler, covering permission replies, attachments and
 * detachments, and calls its open and close methods; other actions are ignored.
 */
package com.calreren.sdk.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbManager

internal class JGOUsbAccessoryHandlerMUsbAccessoryReceiver1(private val handler: JGOUsbAccessoryHandler) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.calreren.cm2.action.USB_PERMISSION" -> synchronized(this@JGOUsbAccessoryHandlerMUsbAccessoryReceiver1) {
                val accessory =
                    intent.getParcelableExtra<UsbAccessory?>(UsbManager.EXTRA_ACCESSORY)
                // Opens only when the grant extra is true, and a missing extra counts as false;
                // permissionRequested is cleared on grant and denial alike, under this receiver's
                // lock.
                if (intent.getBooleanExtra(
                        UsbManager.EXTRA_PERMISSION_GRANTED,
                        false
                    )
                ) {
                    handler.openAccessory(accessory, "permission_granted")
                }
                handler.permissionRequested = false
            }
            UsbManager.ACTION_USB_ACCESSORY_ATTACHED -> {
                val accessory =
                    intent.getParcelableExtra<UsbAccessory?>(UsbManager.EXTRA_ACCESSORY)
                handler.openAccessory(accessory, "receiver_attached")
            }
            UsbManager.ACTION_USB_ACCESSORY_DETACHED -> {
                val accessory =
                    intent.getParcelableExtra<UsbAccessory?>(UsbManager.EXTRA_ACCESSORY)
                // A null accessory, or one other than the handler's current accessory, leaves the
                // open one in place.
                if (accessory != null && accessory == handler.accessory) {
                    handler.closeAccessory()
                }
            }
        }
    }
}
