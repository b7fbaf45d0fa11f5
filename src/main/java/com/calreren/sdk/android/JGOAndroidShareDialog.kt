/*
 * Lets the user share a JGOShareData and reports which destination was picked. The init block
 * pairs each available choice with a suspending action and sorts them into shareActions. share()
 * either sends a bare link through the system chooser, or shows a dialog of shareActions and
 * suspends until a listener resumes it. The chosen action then builds an Intent and starts it on
 * the activity. The email action first downloads the image on Dispatchers.IO and caches it behind
 * a FileProvider URI.
 */
package com.calreren.sdk.android

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calreren.android.AppComponents
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.sdk.infra.ErrorLogger
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.network.JGONetworkError
import com.calreren.sdk.ui.JGOShareData
import com.calreren.sdk.ui.JGOShareDestination
import download.DefaultDownloadOption
import download.DownloadFormat
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLConnection
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JGOAndroidShareDialog(
    val activity: JGOMainActivity,
    environment: ErrorLogger,
    web: WebBridge
) {
    companion object;

    /** The logger and the context that the share actions of the `JGOAndroidShareDialogShareAction*` files use. */
    internal val logger: ErrorLogger = environment

    internal val context: android.content.Context
        get() = activity

    /**
     * Sorted by the enum ordinal of each choice, so the dialog order follows the enum. FACEBOOK is
     * present only when the bridge supplies a share action.
     */
    val shareActions: List<ShareChoiceAction>

    init {
        val actions = buildMap<JGOSocialShareChoice, suspend (JGOShareData) -> Unit> {
            // The bridge's share action is a suspending (JGOShareData) -> Unit, seen from Java as a
            // Function2 of the data and the continuation.
            @Suppress("UNCHECKED_CAST")
            web.shareAction?.let { put(JGOSocialShareChoice.FACEBOOK, it as suspend (JGOShareData) -> Unit) }
            put(JGOSocialShareChoice.TWITTER, ::shareTwitter)
            put(JGOSocialShareChoice.EMAIL, ::doShareEmail)
            put(JGOSocialShareChoice.SMS, ::shareSms)
        }
        shareActions = actions
            .map { (k, v) -> ShareChoiceAction(k, v) }
            .sortedBy { it.choice.ordinal }
    }

    /**
     * Returns UNKNOWN for a link-only share and null when the dialog yields no choice. Otherwise
     * it returns the destination for the picked choice, but only after that choice's action has
     * finished; an exception from the action propagates instead.
     */
    suspend fun share(args: JGOShareData): JGOShareDestination? {
        // Example: title, description, twitter and imageUrl all null or blank with contentUrl "u"
        // gives a plain-text share of "u". If contentUrl is also null, emptyShareArgs is null and
        // the dialog is shown instead.
        val emptyShareArgs = args.let {
            if (it.title.isNullOrBlank()
                    && it.description.isNullOrBlank()
                    && it.twitter.isNullOrBlank()
                    && it.imageUrl.isNullOrBlank()
            ) it.contentUrl else null
        }
        if (emptyShareArgs != null) {
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, emptyShareArgs)
                type = "text/plain"
            }
            activity.startActivity(Intent.createChooser(intent, "Share"))
            return JGOShareDestination.UNKNOWN
        }

        // Suspends until a listener resumes the continuation; a null result makes share return
        // null without running any action.
        val shareChoiceAction = suspendCoroutine<ShareChoiceAction?> { continuation ->
            MaterialAlertDialogBuilder(activity)
                .setTitle("Share")
                .setOnCancelListener(CancelResumeListener(continuation))
                .setNegativeButton(android.R.string.cancel, CancelDialogListener.INSTANCE)
                .setAdapter(
                    android.widget.ArrayAdapter(
                        activity,
                        android.R.layout.select_dialog_item,
                        android.R.id.text1,
                        shareActions
                    ),
                    DialogClickListener(0, continuation, this)
                )
                .show()
        } ?: return null

        // The when covers every JGOSocialShareChoice, so adding a choice requires a new branch
        // here.
        val result = when(shareChoiceAction.choice) {
            JGOSocialShareChoice.FACEBOOK -> JGOShareDestination.FACEBOOK
            JGOSocialShareChoice.TWITTER -> JGOShareDestination.TWITTER
            JGOSocialShareChoice.EMAIL -> JGOShareDestination.EMAIL
            JGOSocialShareChoice.SMS -> JGOShareDestination.SMS
        }
        shareChoiceAction.action(args)
        return result
    }

    /**
     * A TwitterAuthRequiredException ends the action quietly, without starting an activity.
     */
    private fun shareTwitter(args: JGOShareData) = try {
        val contentUrl = args.contentUrl
        val twitterIntent = TwitterShareBuilder(
            if (BuildConfig.DEBUG) {
                "******"
            } else {
                "******"
            },
            if (BuildConfig.DEBUG) {
                "******"
            } else {
                "******"
            }
        )
            .buildIntent {
                text = args.twitter
                // A null contentUrl or imageUrl leaves the matching builder field null.
                url = contentUrl?.let { Uri.parse(it) }
                resourceUrl = args.imageUrl?.let { Uri.parse(it) }
            }
        activity.startActivity(twitterIntent)
    } catch (e: TwitterAuthRequiredException) {
    }

    private suspend fun doShareEmail(n: JGOShareData) {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "message/rfc822"

        // Falls back to text/plain when no installed app handles message/rfc822, so the send still
        // has a target.
        if (i.resolveActivity(activity.packageManager) == null) {
            i.type = "text/plain"
        }
        i.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("text/plain", "text/html"))

        if (!n.title.isNullOrEmpty()) {
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, n.title)
        }
        val description = n.description.orEmpty()
        // Each newline becomes a paragraph tag. Example: "a\nb" gives <!DOCTYPE
        // html><html><body>a<p>b</body></html>; a null description gives an empty body.
        val html = String.format(
            "<!DOCTYPE html><html><body>%s</body></html>",
            description.replace("\n", "<p>"))

        @Suppress("MagicNumber")
        i.putExtra(
            Intent.EXTRA_TEXT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_LEGACY needs API 24 (N); older devices use the deprecated
                // single-argument form.
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(html)
            }
        )
        i.putExtra(android.content.Intent.EXTRA_HTML_TEXT, html)

        // Fails early with a clear message if AppComponents.instance is still null, because the
        // image download below depends on it.
        try {
            AppComponents.instance!!
        } catch (e: NullPointerException) {
            throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
        }

        // The download and file write run on the IO dispatcher, off the caller's thread.
        val contentUri = withContext(Dispatchers.IO) {
            downloadAndCacheImageForSharing(n.imageUrl)
        }

        // The stream and the read grant are added only when an image was cached; otherwise the
        // email carries text only.
        if (contentUri != null) {
            i.putExtra(Intent.EXTRA_STREAM, contentUri)
            @Suppress("InlinedApi")
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        activity.startActivity(i)
    }

    /**
     * Returns null for a null or blank URL, for a JGONetworkError, or for any failure while
     * writing or exposing the file.
     */
    internal suspend fun downloadAndCacheImageForSharing(imageUrl: String?): Uri? {
        if (imageUrl == null || imageUrl.isBlank()) {
            return null
        }
        val bytes = try {
            val app = try {
                AppComponents.instance!!
            } catch (e: NullPointerException) {
                throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
            }
            app.sdk.network.downloadBytes(imageUrl, listOf(DefaultDownloadOption, DownloadFormat.BINARY))
        } catch (e: JGONetworkError) {
            return null
        }

        // The extension comes from the sniffed content type. Example: PNG bytes give image/png,
        // then "png", then "image.png"; unrecognised bytes give "image". Each share overwrites the
        // earlier file of the same name.
        val fileName = ByteArrayInputStream(bytes).use { stream ->
            URLConnection.guessContentTypeFromStream(stream)
                ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
                ?.let { "image.$it" }
        } ?: "image"

        // runCatching turns any other exception into null too, such as one thrown by
        // getUriForFile.
        return runCatching {
            try {
                val file = File(File(activity.cacheDir, "share"), fileName)
                // Creates the whole path as directories, then removes the last one so the file can take its place.
                file.mkdirs()
                file.delete()
                FileOutputStream(file).use { it.write(bytes) }
                // The authority is the package name plus ".joingofileprovider". getUriForFile
                // throws IllegalArgumentException if no provider with that authority covers the
                // file.
                FileProvider.getUriForFile(activity, activity.packageName + ".joingofileprovider", file)
            } catch (e: IOException) {
                null
            }
        }.getOrNull()
    }

    /**
     * Builds "smsto:?body=" with the URL-encoded description and no recipient. Example: "hi there"
     * gives "smsto:?body=hi%20there". The raw description is also put in EXTRA_TEXT.
     */
    private fun shareSms(n: JGOShareData) {
        val uri = StringBuilder("smsto:")
        uri.append("?body=")
        uri.append(Uri.encode(n.description.orEmpty()))

        val sendToSms = Intent(Intent.ACTION_SENDTO, Uri.parse(uri.toString()))
        sendToSms.putExtra(Intent.EXTRA_TEXT, n.description)
        activity.startActivity(sendToSms)
    }
}
