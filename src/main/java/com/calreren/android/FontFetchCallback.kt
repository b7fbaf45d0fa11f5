package com.calreren.android

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import coil3.network.g_2
import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.ui.compose.toFontWeight
import s6.h_2

class FontFetchCallback(
    private val continuation: h_2<LoadedFont?>,
    private val descriptor: JGOFontDescriptor,
    private val url: String
) : g_2() {
    /**
     * Each callback resumes the continuation with a LoadedFont, null or a failure.
     */
    override fun Q(reason: Int) {
        // reason 1 resolves with no font, any other reason fails
        when (reason) {
            1 -> continuation.resumeWith(Result.success(null))
            else -> continuation.resumeWith(
                Result.failure(RuntimeException("Error $reason loading font $descriptor querying '$url'"))
            )
        }
    }

    override fun R(typeface: Typeface) {
        // Style and weight come from the requested descriptor, not from the returned typeface.
        val style = when (descriptor.italic) {
            true -> FontStyle.Italic
            false -> FontStyle.Normal
        }
        val font = LoadedFont(style, descriptor.weight.toFontWeight(), typeface)
        continuation.resumeWith(Result.success(font))
    }
}
