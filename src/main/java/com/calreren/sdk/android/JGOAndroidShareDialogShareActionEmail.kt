/*
 * Shares content by email. It fetches a cached image URI off the main thread, builds an
 * ACTION_SEND intent with body and subject, attaches the image when present, and opens a chooser.
 */
package com.calreren.sdk.android

import android.content.Intent
import com.calreren.sdk.ui.JGOShareData
import com.calreren.sdk.ui.email
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun JGOAndroidShareDialog.doShareEmail(data: JGOShareData) {
    val contentUri = withContext(Dispatchers.IO) {
        downloadAndCacheImageForSharing(data.imageUrl)
    }

    val intent = Intent(Intent.ACTION_SEND).also {
        it.type = "plain/text"
        data.email?.let { body ->
            it.putExtra(Intent.EXTRA_TEXT, body)
        }
        it.putExtra(Intent.EXTRA_SUBJECT, data.title ?: "")
    }

    // Without a URI the email goes out with text only.
    contentUri?.let {
        intent.putExtra(Intent.EXTRA_STREAM, it)
    }

    context.startActivity(Intent.createChooser(intent, null))
}
