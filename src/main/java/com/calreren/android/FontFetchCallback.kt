/*
 * Bridges a FontsContractCompat font request to a coroutine continuation. A retrieved typeface
 * resumes it with a LoadedFont carrying the descriptor's weight and italic style. A failed request
 * resumes it with null or with a RuntimeException naming the reason code, the descriptor and the
 * queried URL.
 */
package com.calreren.android

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import androidx.core.provider.FontsContractCompat
import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.ui.compose.toFontWeight
import kotlin.coroutines.Continuation

class FontFetchCallback(
    private val continuation: Continuation<LoadedFont?>,
    private val descriptor: JGOFontDescriptor,
    private val url: String
) : FontsContractCompat.FontRequestCallback() {
    override fun onTypefaceRequestFailed(reason: Int) {
        // reason 1 resolves with no font, any other reason fails
        when (reason) {
            1 -> continuation.resumeWith(Result.success(null))
            else -> continuation.resumeWith(
                Result.failure(RuntimeException("Error $reason loading font $descriptor querying '$url'"))
            )
        }
    }

    override fun onTypefaceRetrieved(typeface: Typeface) {
        val style = when (descriptor.italic) {
            true -> FontStyle.Italic
            false -> FontStyle.Normal
        }
        val font = LoadedFont(style, descriptor.weight.toFontWeight(), typeface)
        continuation.resumeWith(Result.success(font))
    }
}
