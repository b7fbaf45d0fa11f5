package com.calreren.start

import android.Manifest
import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.calreren.sdk.report.JGOReportEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/*
 * M13, M12 and M11: the ID capture extensions that the chain loads take their images with the device's
 * camera (or gallery), standing in for the vendors' cameras, and the image is the action's result that the next action
 * of the list reads; a capture left without an image takes the code's own path.
 */

/** Runs the app on [folder] with the camera allowed, as [block] on its activity. */
private fun runCapture(folder: String, block: (Activity) -> Unit) {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    runApp(File("stubs/backend/$folder")) { _, activity -> block(activity) }
}

/** Awaits the camera that [activity] starts, answers it with [resultCode] and gives the photo's URI. */
private fun answerCamera(activity: Activity, resultCode: Int): Uri {
    val photo = awaitValue { shadowOf(activity).nextStartedActivityForResult }.intent
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.action)
    shadowOf(activity).receiveResult(photo, resultCode, null)
    @Suppress("DEPRECATION")
    return photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!
}

/** ACUANT_CAPTURE_DOCUMENT and ACUANT_CAPTURE_SELFIE; a selfie taken is reported, one left untaken gives null. */
@RunWith(RobolectricTestRunner::class)
class AcuantCaptureTest {
    @Test
    fun theCapturesGiveTheirImages() = runCapture("acuant") { activity ->
        val view = activity.window.decorView
        val reports = queuedReports()
        tap(view, "Document")
        awaitShowing(view, "Took document ${answerCamera(activity, Activity.RESULT_OK)}")
        tap(view, "Selfie")
        awaitShowing(view, "Took selfie ${answerCamera(activity, Activity.RESULT_OK)}")
        tap(view, "Selfie")
        answerCamera(activity, Activity.RESULT_CANCELED)
        awaitShowing(view, "Took selfie null")
        assertEquals(listOf("Captured selfie"), reports.filter { it.event == JGOReportEventType.ACUANT_SELFIE_CAPTURED }.map { it.description })
    }
}

/**
 * IDCOMPLY_CAPTURE_DOCUMENT with its side (any case) and IDCOMPLY_CAPTURE_SELFIE; a cancelled capture resolves to null,
 * and a side other than front or back fails the action before any camera starts, so the last result stays.
 */
@RunWith(RobolectricTestRunner::class)
class IDComplyCaptureTest {
    @Test
    fun theCapturesGiveTheirImages() = runCapture("idcomply") { activity ->
        val view = activity.window.decorView
        tap(view, "Front")
        val front = answerCamera(activity, Activity.RESULT_OK)
        awaitShowing(view, "Took front $front")
        tap(view, "Selfie")
        answerCamera(activity, Activity.RESULT_CANCELED)
        awaitShowing(view, "Took selfie null")
        tap(view, "Selfie")
        awaitShowing(view, "Took selfie ${answerCamera(activity, Activity.RESULT_OK)}")
        tap(view, "Sideways")
        awaitShowing(view, "Took sideways $front")
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}

/**
 * IDSCAN with its config: each step of the document type takes its image from the source it names (camera, or the
 * gallery for an upload); with several document types the user picks one first. A step left without an image ends
 * the scan with no result (null, whose images the next action can't read).
 */
@RunWith(RobolectricTestRunner::class)
class IDScanTest {
    @Test
    fun theScanTakesEachStepsImage() = runCapture("idscan") { activity ->
        val view = activity.window.decorView
        tap(view, "License")
        val front = answerCamera(activity, Activity.RESULT_OK)
        val pick = awaitValue { shadowOf(activity).nextStartedActivityForResult }.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/picked/9")))
        awaitShowing(view, "Scanned $front content://media/picked/9")

        val shown = ShadowDialog.getShownDialogs().size
        tap(view, "Any ID")
        val picker = awaitValue { ShadowDialog.getShownDialogs().takeIf { it.size > shown }?.last() as AlertDialog? }
        assertEquals(listOf("DL", "Passport"), (0 until picker.listView.adapter.count).map { picker.listView.adapter.getItem(it).toString() })
        shadowOf(picker.listView).performItemClick(1)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val passport = "Scanned mrz ${answerCamera(activity, Activity.RESULT_OK)}"
        awaitShowing(view, passport)

        tap(view, "License")
        answerCamera(activity, Activity.RESULT_CANCELED)
        awaitShowing(view, "Scanned result null")
    }
}
