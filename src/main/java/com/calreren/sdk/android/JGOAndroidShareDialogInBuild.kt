package com.calreren.sdk.android

import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calreren.android.AppComponents
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.network.JGONetworkError
import com.calreren.sdk.ui.JGOShareData
import com.calreren.sdk.ui.JGOShareDestination
import io.ktor.http.ContentType
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URLConnection
import kotlin.coroutines.suspendCoroutine

/**
 * The share dialog: lists the share choices and runs the one tapped. Its e-mail, SMS and Twitter
 * choices are the share actions of the `JGOAndroidShareDialogShareAction*` files; Facebook is the
 * web bridge's share action.
 */
class JGOAndroidShareDialog(
    val activity: JGOMainActivity,
    environment: JGOLogger,
    web: WebBridge
) {
    companion object;

    internal val logger: JGOLogger = environment

    internal val context: android.content.Context
        get() = activity

    /** The choices in the enum's declaration order; Facebook only when the bridge shares. */
    val shareActions: List<ShareChoiceAction>

    init {
        val actions = buildMap<JGOSocialShareChoice, suspend (JGOShareData) -> Unit> {
            // The bridge's share action is a suspending (JGOShareData) -> Unit, seen from Java as a
            // Function2 of the data and the continuation.
            @Suppress("UNCHECKED_CAST")
            web.shareAction?.let { put(JGOSocialShareChoice.FACEBOOK, it as suspend (JGOShareData) -> Unit) }
            put(JGOSocialShareChoice.TWITTER) { doShareTwitter(it) }
            put(JGOSocialShareChoice.EMAIL) { doShareEmail(it) }
            put(JGOSocialShareChoice.SMS) { doShareSms(it) }
        }
        shareActions = actions
            .map { (k, v) -> ShareChoiceAction(k, v) }
            .sortedBy { it.choice.ordinal }
    }

    /**
     * Shares [args]: only a content URL goes to the system chooser (UNKNOWN destination);
     * otherwise the dialog asks for a choice, runs it and returns its destination, or null when
     * cancelled.
     */
    suspend fun share(args: JGOShareData): JGOShareDestination? {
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

        // Suspends until a row is tapped; a cancel resumes with null.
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

        val result = when (shareChoiceAction.choice) {
            JGOSocialShareChoice.FACEBOOK -> JGOShareDestination.FACEBOOK
            JGOSocialShareChoice.TWITTER -> JGOShareDestination.TWITTER
            JGOSocialShareChoice.EMAIL -> JGOShareDestination.EMAIL
            JGOSocialShareChoice.SMS -> JGOShareDestination.SMS
        }
        shareChoiceAction.action(args)
        return result
    }

    /**
     * Downloads [imageUrl] into the cache's share folder and returns its FileProvider URI; null
     * for a blank URL, a failed download or any failure writing the file.
     */
    internal suspend fun downloadAndCacheImageForSharing(imageUrl: String?): Uri? {
        if (imageUrl == null || imageUrl.isBlank()) {
            return null
        }
        val bytes = try {
            AppComponents.requireInstance().sdk.network
                .downloadBytes(imageUrl, listOf(ContentType.Any, ContentType.Application.OctetStream))
        } catch (e: JGONetworkError) {
            return null
        }

        // The extension comes from the sniffed content type: PNG bytes give "image.png", an
        // unknown type "image".
        val fileName = ByteArrayInputStream(bytes).use { stream ->
            URLConnection.guessContentTypeFromStream(stream)
                ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
                ?.let { "image.$it" }
        } ?: "image"

        return runCatching {
            val file = File(File(activity.cacheDir, "share"), fileName)
            // Creates the whole path as directories, then removes the last one for the file.
            file.mkdirs()
            file.delete()
            FileOutputStream(file).use { it.write(bytes) }
            FileProvider.getUriForFile(activity, activity.packageName + ".joingofileprovider", file)
        }.getOrNull()
    }
}
