/*
 * Runs one of several deferred jobs chosen by an integer task type, with the payload cast to
 * whatever that job needs. Type 0 opens an image picker through the dialog renderer's activity,
 * type 1 clears a web view left on about:blank, and type 2 drives a font load that reports either
 * a result or an error back under the payload's lock. Any other type, including the 3 set by the
 * secondary constructor, rethrows the payload as a strict-mode Violation.
 */
package com.calreren.sdk.android.ui

import android.content.Intent
import android.os.Trace
import androidx.fragment.app.strictmode.Violation
import com.calreren.sdk.android.ui.view.JGOWebView

public class DelegateTask(private val payload: Any, private val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                val intent = Intent.createChooser(
                    Intent()
                        .setType("image/*")
                        .setAction(Intent.ACTION_GET_CONTENT)

                    , "Choose"
                )
                (payload as JGODialogRenderer).activity.startActivityForResult(intent, JGOMainActivity.REQUEST_CODE_AWAIT)
            }

            1 -> {
                val webView = payload as JGOWebView
                // A released web view is left alone; only an unreleased one still showing
                // about:blank is cleared.
                if (webView.url == "about:blank" && webView.isReleased.not()) {
                    webView.clear()
                }
            }

            2 -> {
                // Loads the emoji font and hands the resulting metadata to the waiting callback
                val loader = payload as t0.q_2
                // If loader.h is already null under the lock, there is nothing to deliver to, so
                // the whole load is skipped.
                synchronized(loader.d) {
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.d()
                    val resultCode = fontInfo.e
                    if (resultCode == 2) {
                        synchronized(loader.d) {}
                    }
                    // Any nonzero code becomes an exception, which the catch below routes to
                    // loader.h?.H instead of loader.h?.I.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadataRepo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val fonts = arrayOf(fontInfo)
                        K5.g_2.e("TypefaceCompat.createFromFontInfo")
                        // Each begun trace section is closed in a finally, so the sections stay
                        // balanced even when building the typeface or buffer throws.
                        val typeface = try {
                            d0.h_2.a.k(loader.a, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = V3.c_2.P(loader.a, fontInfo.a)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            C3.F_2(typeface, V3.c_2.S(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The result is handed over under the same lock used for the early check, and
                    // loader.b() runs on both the success and failure paths.
                    synchronized(loader.d) {
                        loader.h?.I(metadataRepo)
                    }
                    loader.b()
                } catch (e: Throwable) {
                    synchronized(loader.d) {
                        loader.h?.H(e)
                    }
                    loader.b()
                }
            }

            else -> throw payload as Violation
        }

    }


    /**
     * Sets task type 3, which matches no branch in run, so running this task always throws the
     * given violation; s is not stored.
     */
    public constructor(s: String, violation: Violation): this(violation, 3) {
    }
}
