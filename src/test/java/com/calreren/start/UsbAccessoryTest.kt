package com.calreren.start

import android.content.Intent
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbManager
import android.os.Looper
import com.calreren.PropertyConfig
import com.calreren.android.AppComponents
import com.calreren.app.DeviceOrderApplication
import com.calreren.sdk.android.JGOUsbAccessoryHandler
import com.calreren.sdk.property.JGOProperty
import com.calreren.sdk.report.JGOReportEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The app as a property build that turns USB support on (its config's supportUSB) starts it. */
class UsbPropertyApplication : DeviceOrderApplication() {
    override fun onCreate() {
        PropertyConfig.PROP_CONFIG["supportUSB"] = "true"
        super.onCreate()
    }
}

/**
 * C4 from the start, on stubs/backend/usb and Robolectric's USB shadow: a player card attached (the intent
 * handed to the running activity, which pauses and resumes around it as on a device) is opened and the resume asks
 * for permission; a denied permission writes nothing and the next number asks again; once granted,
 * the number is written to the card (the accessory's file, read back) once per session and GT_USB_CON reported. A
 * logout reports GT_USB_DIS; a card taken out and put in again under the properties grkt and jack gets the number in
 * their formats. A pause closes the card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = UsbPropertyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UsbAccessoryTest {
    @Test
    fun theCardGetsTheAccountNumberOncePerSession() {
        // The file that Robolectric's USB shadow opens as the accessory.
        val card = File(RuntimeEnvironment.getTempDirectory().createIfNotExists("usb-accessory").toFile(), "usb-accessory-file")
        card.createNewFile()
        runActivity(File("stubs/backend/usb")) { _, controller ->
            val activity = controller.get()
            val view = activity.window.decorView
            val handler: JGOUsbAccessoryHandler = AppComponents.instance.androidServices!!
            val usbManager = activity.getSystemService(UsbManager::class.java)!!
            val usb = shadowOf(usbManager)
            val accessory = UsbAccessory("Calreren", "Player card", "card writer", "1.0", "https://card.example", "0001")
            val queued = queuedReports()
            fun usbReports() = synchronized(queued) {
                queued.filter { it.event == JGOReportEventType.GT_USB_CON || it.event == JGOReportEventType.GT_USB_DIS }
                    .map { "${it.event} ${it.description}" }
            }
            fun attach() {
                usb.setAttachedUsbAccessory(accessory)
                controller.pause().newIntent(Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED).putExtra(UsbManager.EXTRA_ACCESSORY, accessory)).resume()
            }
            fun setNumber(number: String) {
                tap(view, "Card $number")
                awaitShowing(view, "Account $number")
            }
            // The system's answer to the permission request.
            fun reply(granted: Boolean) {
                if (granted && !usbManager.hasPermission(accessory)) usb.grantPermission(accessory)
                activity.sendBroadcast(Intent(JGOUsbAccessoryHandler.ACTION_USB_PERMISSION)
                    .putExtra(UsbManager.EXTRA_ACCESSORY, accessory).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            }
            // The next card in another property's format: the card is taken out (its permission ends with it) and put in again.
            fun nextCard(property: String, number: String, written: String) {
                AppComponents.instance.infra.propertyManager.activeProperty = JGOProperty(property, PropertyConfig.PROP_CONFIG)
                activity.sendBroadcast(Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED).putExtra(UsbManager.EXTRA_ACCESSORY, accessory))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                usb.revokePermission(accessory, activity.packageName)
                attach()
                setNumber(number)
                assertTrue(handler.permissionRequested)
                reply(true)
                assertEquals(written, card.readText())
            }

            // A logout re-arms the write and reports GT_USB_DIS.
            tap(view, "Log out")
            assertEquals(listOf("GT_USB_DIS logged out"), awaitValue { usbReports().takeIf { it.isNotEmpty() } })
            // The resume around the attach asks for permission.
            attach()
            assertTrue(handler.permissionRequested)
            setNumber("12345")
            reply(false)
            assertFalse(handler.permissionRequested)
            assertEquals("", card.readText())
            setNumber("67890")
            assertTrue(handler.permissionRequested)
            reply(true)
            // The property cjgr takes the number as it is.
            assertEquals("67890", card.readText())
            assertEquals("GT_USB_CON written playerID to card successfully", usbReports().last())
            reply(true)
            assertEquals("67890", card.readText())
            assertEquals(2, usbReports().size)

            nextCard("grkt", "12345", "%901000012345?")
            nextCard("jack", "67890", "%4001000067890?")
            assertEquals(3, usbReports().count { it.startsWith("GT_USB_CON") })
            // The pause closes the card.
            controller.pause()
            assertNull(handler.accessory)
        }
    }
}
