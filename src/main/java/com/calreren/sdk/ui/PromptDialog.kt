/*
 * Handles two prompt kinds chosen by an integer mode, which the companion exposes as PASSWORD (0)
 * and DELEGATE (1). In mode 0, handle puts a single-line masked EditText in a Material dialog and
 * suspends. The continuation goes to the OK listener, together with the text field, and to the
 * dismiss listener. Cancelling the coroutine dismisses the dialog. Any other mode returns whatever
 * launch on the renderer's launcher returns.
 */
package com.calreren.sdk.ui

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calreren.sdk.android.DialogClickListener
import com.calreren.sdk.android.ui.JGODialogRenderer
import com.calreren.sdk.android.ui.UiDismissCallback
import kotlin.math.roundToInt
import kotlinx.coroutines.suspendCancellableCoroutine

internal class PromptDialog(private val mode: Int) : ActionHandler() {
    override suspend fun handle(scope: ActionScope): Any? {
        when (mode) {
            // Mode 0 shows a password prompt; any other mode hands off to the renderer's launcher.
            0 -> {
                val renderer = scope as JGODialogRenderer
                return suspendCancellableCoroutine<Any?> { continuation ->
                    val activity = renderer.activity
                    val text = EditText(activity)
                    // Converts 10dp to pixels for the screen's density, rounded to the nearest
                    // pixel. At density 2.5 this gives 10 × 2.5 = 25 px.
                    val padding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        activity.resources.displayMetrics
                    ).roundToInt()
                    text.setPadding(padding, padding, padding, padding)
                    text.gravity = Gravity.LEFT
                    text.setSingleLine(true)
                    // The password input type and the transformation method together show typed
                    // characters as dots.
                    text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    text.transformationMethod = PasswordTransformationMethod.getInstance()
                    val dialog = MaterialAlertDialogBuilder(activity)
                        .setTitle("")
                        .setView(text)
                        .setOnDismissListener(UiDismissCallback(renderer, continuation, 1))
                        .setPositiveButton("OK", DialogClickListener(1, continuation, text))
                        .setNegativeButton("CANCEL", null)
                        .create().apply {
                            setCanceledOnTouchOutside(false)
                        }
                    dialog.show()
                    // This is registered after show, so cancelling the coroutine closes the dialog
                    // that is already open instead of leaving it on screen.
                    continuation.invokeOnCancellation { dialog.dismiss() }
                }
            }
            else -> return (scope as JGODialogRenderer).launcher.launch()
        }
    }

    companion object {
        @JvmField
        val PASSWORD = PromptDialog(0)

        @JvmField
        val DELEGATE = PromptDialog(1)
    }
}

/** Opens the QR code scanner and returns the scanned text: see [JGOAndroidScanners.qrScan]. */
internal suspend fun com.calreren.sdk.android.JGOAndroidScanners.launch(): String = qrScan()
