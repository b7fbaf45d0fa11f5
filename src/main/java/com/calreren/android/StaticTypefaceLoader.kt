/*
 * Serves one prebuilt Typeface to Compose: the blocking and suspending loads both return it at
 * once and ignore the context and font passed in.
 */
package com.calreren.android

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.AndroidFont

class StaticTypefaceLoader(private val typeface: Typeface): AndroidFont.TypefaceLoader {
    override fun loadBlocking(context: Context, font: AndroidFont): Typeface? {
        return typeface
    }

    override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface? = typeface
}
