/*
 * Reads payment card numbers from camera frames. Each frame is turned into an ML Kit image and run
 * through the text recognizer, and the recognized text is searched with the given regex. On the
 * first frame that yields a match, the scanner activity's result is set to the number under
 * EXTRA_SCAN_RESULT and the activity finishes. Frames that arrive before the activity's
 * scanEnableTime are ignored.
 */
package com.calreren.sdk.android.ui

import android.app.Activity
import android.content.Intent
import android.media.Image
import android.os.Bundle
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognizer
import com.calreren.android.SdkHolder
import com.calreren.sdk.util.JGOLogLevel
import com.calreren.sdk.util.TextUtils2
import com.calreren.sdk.util.JGOStringUtils
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import kotlin.text.Regex

internal class CardNumberAnalyzer(
    private val activity: JGOCardScannerActivity,
    private val textRecognizer: TextRecognizer,
    private val numberRegex: Regex
) : FrameProcessor {

    override fun process(frame: Frame) {
        analyze(frame)
    }

    fun analyze(frame: Frame) {
        // Frames before scanEnableTime are dropped untouched, so nothing is recognized or returned
        // until the activity allows scanning.
        if (System.currentTimeMillis() >= activity.scanEnableTime) {
            val data = frame.getData<Any>()
            // The camera library delivers frames either as a media Image or as an NV21 byte array;
            // any other data class is treated as a programming error and thrown.
            val image = when (data) {
                is Image -> InputImage.fromMediaImage(data, frame.rotationToUser)
                is ByteArray -> InputImage.fromByteArray(
                    data,
                    frame.size.width,
                    frame.size.height,
                    frame.rotationToUser,
                    InputImage.IMAGE_FORMAT_NV21
                )
                else -> throw IllegalStateException("Unexpected data class ${frame.dataClass}")
            }
            val result: Text
            try {
                // Tasks.await blocks the frame-processing thread until recognition finishes; a
                // failed recognition only drops this frame, and the next frame is tried.
                result = Tasks.await(textRecognizer.process(image))
            } catch (e: Exception) {
                SdkHolder.instance.log(JGOLogLevel.DEBUG) { "Text recognition failed" }
                return
            }
            SdkHolder.instance.log(JGOLogLevel.VERBOSE) { "Text recognized" }
            // All regex matches are collected, but only the first one is returned; the loop below
            // only logs each candidate.
            val matches = TextUtils2.findMatches(result.text, numberRegex)
            for (match in matches) {
                SdkHolder.instance.log(JGOLogLevel.DEBUG) { "Card number candidate found" }
            }
            if (matches.isNotEmpty()) {
                // With several candidates in one frame, the earliest match wins, e.g. two
                // number-like strings yield the first.
                val number = matches.first().value
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtras(
                        Bundle().apply {
                            putString(JGOMainActivity.EXTRA_SCAN_RESULT, number)
                        }
                    )
                )
                // finish() delivers the result set just above to the caller; later frames may
                // still reach this method before the activity is gone.
                activity.finish()
            }
        }
    }
}
