/*
 * Shows a toast on the renderer's activity, choosing Android's long or short length from the
 * duration.
 */
package com.calreren.sdk.ui

import android.widget.Toast
import com.calreren.sdk.android.ui.JGODialogRenderer
import reporting.ErrorReporter

internal data class JGOToast(val msg: String, val duration: ErrorReporter): ActionHandler() {
    override suspend fun handle(scope: ActionScope) {
        // Any scope other than a JGODialogRenderer fails this cast.
        val renderer = scope as JGODialogRenderer
        when (duration) {
            UiSingletons.first -> Toast.makeText(renderer.activity, msg, Toast.LENGTH_LONG).show()
            UiSingletons.second -> Toast.makeText(renderer.activity, msg, Toast.LENGTH_SHORT).show()
            is UpToMillis -> {
                // A custom duration rounds to one of Android's two lengths: 2000 ms gives short,
                // and 2500 ms or more gives long.
                Toast.makeText(
                    renderer.activity,
                    msg,
                    if (duration.millis < 2500) {
                        Toast.LENGTH_SHORT
                    } else {
                        Toast.LENGTH_LONG
                    },
                ).show()
            }
        }
    }

    override fun toString(): String = "Toast(msg=$msg, duration=$duration)"
}
