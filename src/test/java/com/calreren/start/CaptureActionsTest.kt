package com.calreren.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.calreren.sdk.R
import com.calreren.sdk.android.ui.JGOCardScannerActivity
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.otaliastudios.cameraview.CameraView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * G10 and G11 from the start, on the buttons of stubs/backend/capture: each starts its app for a result (Robolectric's
 * camera and pickers), and the result handed back reaches the variable that the scene's text shows. CAPTURE_PHOTO
 * with the camera permission denied shows the code's rationale and starts no camera; SELECT_IMAGE's pick;
 * SELECT_DOCUMENT cancelled (its list goes on with no document); CAPTURE_PHOTO's camera writing to the app's file
 * provider; QR_SCAN's scanner and CARD_SCAN's card scanner activity (with its regex), each running its inner
 * action with the scanned text.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureActionsTest {
    @Test
    fun theCaptureActionsStartTheirAppsAndTakeTheirResults() {
        runApp(File("stubs/backend/capture")) { _, activity ->
            val view = activity.window.decorView
            val shadow = shadowOf(activity)
            fun showing(text: String) = assertTrue(awaitValue { nodeShowing(view, "Picked $text") } != null)
            /** Taps [button] and gives the intent that it starts for a result. */
            fun started(button: String): Intent {
                tap(view, button)
                return awaitValue { shadow.nextStartedActivityForResult }.intent
            }
            showing("none")
            // Without the camera permission (asked for and denied) the camera doesn't start and the photo is null.
            tap(view, "Photo")
            val asked = awaitValue { shadow.lastRequestedPermission }
            assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            // The code's rationale offers the app's settings; Cancel goes on.
            val rationale = awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing } }
            assertTrue("Please enable the Camera permission in app settings." in dialogTexts())
            rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            showing("photo null")
            assertTrue(generateSequence { shadow.nextStartedActivityForResult }.none { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE })
            shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)

            val pick = started("Image")
            assertEquals(Intent.ACTION_PICK, pick.action)
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.data)
            shadow.receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/picked/7")))
            showing("content://media/picked/7")

            val document = started("Document")
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, document.action)
            shadow.receiveResult(document, Activity.RESULT_CANCELED, null)
            showing("document null")

            val photo = started("Photo")
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.action)
            @Suppress("DEPRECATION")
            val output = photo.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            assertEquals("com.calreren.app.joingofileprovider", output.authority)
            shadow.receiveResult(photo, Activity.RESULT_OK, null)
            showing("photo $output")

            val qr = started("QR")
            assertEquals("com.google.zxing.client.android.SCAN", qr.action)
            shadow.receiveResult(qr, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "QR-42"))
            showing("QR-42")

            val card = started("Card")
            assertEquals(JGOCardScannerActivity::class.java.name, card.component!!.className)
            @Suppress("DEPRECATION")
            assertEquals("\\d{4} \\d{4}", (card.getSerializableExtra("regex") as Regex).pattern)
            shadow.receiveResult(card, Activity.RESULT_OK, Intent().putExtra("scan_result", "1234 5678"))
            showing("1234 5678")
        }
    }
}

/** G11: the card scanner activity that CARD_SCAN starts shows its camera in a frame of a card's proportions. */
@RunWith(RobolectricTestRunner::class)
class CardScannerActivityTest {
    @Test
    fun theCardScannerShowsItsCamera() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), JGOCardScannerActivity::class.java)
            .putExtra("regex", Regex("\\d{4}"))
        val activity = Robolectric.buildActivity(JGOCardScannerActivity::class.java, intent).setup().get()
        val frame = activity.findViewById<AspectRatioFrameLayout>(R.id.frame)
        assertTrue(frame!!.getChildAt(0) is CameraView)
    }
}
