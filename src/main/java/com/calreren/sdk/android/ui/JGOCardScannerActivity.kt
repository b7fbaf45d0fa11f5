/*
 * Opens a camera screen that passes its frames to ML Kit text recognition. It reads a Regex from
 * its launch intent, sets up the recognizer and a silent, back-facing CameraView inside a frame
 * with a fixed aspect ratio, and then registers a CardNumberAnalyzer that gets this activity, the
 * recognizer and the regex.
 */
package com.calreren.sdk.android.ui

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.calreren.sdk.R
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Facing
import kotlin.text.Regex

class JGOCardScannerActivity: AppCompatActivity() {
    companion object
    /**
     * This is set in onCreate to 1.5 seconds after the activity was created; it is public so that
     * other code can read it.
     */
    var scanEnableTime = 0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        scanEnableTime = System.currentTimeMillis() + 1500
        // The launch intent must carry a Regex under "regex"; if the extra is missing or has
        // another type, the cast throws and the activity fails to start.
        val maskRegex = intent.getSerializableExtra("regex") as Regex
        // ML Kit starts with the scanner, its one user (the manifest declares no init provider for it).
        MlKitContext.initializeIfNeeded(applicationContext)
        val analyzer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        setContentView(R.layout.jgo_card_scanner)
        // The frame that holds the camera preview keeps this width-to-height ratio.
        findViewById<AspectRatioFrameLayout>(R.id.frame)!!.setAspectRatio(1.5857725f)
        val camera = findViewById<CameraView>(R.id.camera)!!
        camera.setAudio(Audio.OFF)
        camera.setFacing(Facing.BACK)
        camera.setKeepScreenOn(true)
        // The camera opens and closes with this activity's lifecycle, so no explicit start or stop
        // calls are needed.
        camera.setLifecycleOwner(this)
        camera.addFrameProcessor(CardNumberAnalyzer(this, analyzer, maskRegex))
    }
}
