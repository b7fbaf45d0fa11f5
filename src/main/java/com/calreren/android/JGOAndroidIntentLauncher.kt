/*
 * Turns SDK result objects into Android actions: launch matches each result type and builds an
 * intent for texting, dialing, email, a web page, a calendar insert, a map, app settings or an
 * in-app review, or it saves a download. Most intents go through startActivitySafely, which starts
 * them from the host's main activity and reports false when no activity is attached or no app
 * handles the intent. Downloads are either written by saveFile to the public Downloads folder
 * under a unique name, with the user told afterwards, or queued with the system DownloadManager.
 * saveFile advances the notifier's shared request-code counter, so each save notification gets its
 * own pending intent.
 */
package com.calreren.android

import android.app.Application
import android.app.DownloadManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.BaseColumns
import android.provider.CalendarContract
import android.provider.MediaStore
import android.provider.Settings
import android.webkit.MimeTypeMap
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.core.app.NotificationManagerCompat
import com.anggrayudi.storage.file.PublicDirectory
import com.anggrayudi.storage.media.MediaType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import com.calreren.sdk.AddToCalendar
import com.calreren.sdk.Dial
import com.calreren.sdk.Download2
import com.calreren.sdk.Email
import com.calreren.sdk.JGOSDKCallback
import com.calreren.sdk.JGOSDKResultBase
import com.calreren.sdk.JGOSDKResultValue
import com.calreren.sdk.Map2
import com.calreren.sdk.R
import com.calreren.sdk.Sms
import com.calreren.sdk.Uri2
import com.calreren.sdk.actiondata.MediaFileSaveTarget
import com.calreren.sdk.android.PendingIntentCompat as PendingIntentDefaults
import com.calreren.sdk.android.notifications.NotificationTagRegistry
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.util.ColorConstants
import com.calreren.sdk.util.DataUri
import com.calreren.sdk.util.DocumentFileSaveTarget
import com.calreren.sdk.util.colorLightness
import com.calreren.sdk.util.toArgbInt
import java.io.File
import java.io.IOException
import java.net.URI
import kotlin.coroutines.suspendCoroutine
import okio.FileSystem
import okio.Path.Companion.toPath
import okio.buffer
import androidx.core.app.NotificationCompat
import com.anggrayudi.storage.file.DocumentFileCompat
import com.anggrayudi.storage.file.makeFile
import com.anggrayudi.storage.media.FileDescription
import com.anggrayudi.storage.media.MediaStoreCompat

/**
 * Implements the SDK callback for one application and one activity host, and most launch results
 * depend on whether that host currently has a main activity.
 */
class AndroidIntentLauncher(
    val host: ActivityHost,
    val application: Application,
    logger: JGOLogger,
    val notifier: NotificationTagRegistry,
) : JGOSDKCallback {

    /**
     * Requests review info from the Play review service, then launches the review flow on the main
     * activity. Returns true once the flow is launched. With no main activity it throws
     * IOException instead of returning false, so callers see a failure rather than a silent no-op.
     */
    suspend fun inAppReview(): Boolean {
        val manager = ReviewManagerFactory.create(application)
        val reviewInfo = manager.requestReview()
        val activity = host.mainActivity
        if (activity != null) {
            manager.launchReview(activity, reviewInfo)
            return true
        } else {
            throw IOException("inAppReview(): Launch failed, no main activity")
        }
    }

    /**
     * Dispatches on the concrete result type, and the first matching branch wins; the two
     * JGOSDKResultValue cases are matched by equality, not by type. Returns whether an activity
     * was started, but some paths throw instead: an unmatched result, a redirect with no allowed
     * handler, a failed review launch, or an unreadable download source.
     */
    override suspend fun launch(m: JGOSDKResultBase): Boolean {
        val context = application

        return when {
            m is Sms -> {
                val to = if (!m.recipient.startsWith("smsto:")) "smsto:${m.recipient}" else m.recipient // the recipient may already include the smsto: scheme
                // ACTION_SENDTO with an smsto: URI limits the choice to messaging apps, and the
                // body extra is added only when the message is non-empty.
                val smsIntent = Intent(Intent.ACTION_SENDTO, to.toUri())
                m.message?.let {
                    if (it.isNotEmpty()) smsIntent.putExtra("sms_body", it)
                }
                startActivitySafely(smsIntent)
            }
            m is Dial -> {
                val tel = if (!m.tel.startsWith("tel:")) "tel:${m.tel}" else m.tel // the number may already include the tel: scheme
                startActivitySafely(Intent(Intent.ACTION_DIAL, tel.toUri()))
            }
            m is Email -> {
                // The address and the optional subject and body travel in one mailto: URI rather
                // than as extras, and a blank subject or body is dropped.
                val intent = Intent(Intent.ACTION_SENDTO)
                var mailTo = m.mailto
                if (!mailTo.startsWith("mailto:")) {
                    mailTo = "mailto:${mailTo}"
                }

                val queryParams = buildList {
                    m.mailSubject?.let { if (it.isNotBlank()) add(Pair("subject", it)) }
                    m.mailMessage?.let { if (it.isNotBlank()) add(Pair("body", it)) }
                }
                if (queryParams.isNotEmpty()) {
                    mailTo += "?" + queryParams.joinTo(StringBuilder(), "&") { "${it.first}=${Uri.encode(it.second)}" }.toString()
                }

                // Wrapping the intent in a chooser makes the user pick the mail app each time.
                val chooser = Intent.createChooser(
                    intent.setData(mailTo.toUri()),
                    "Send email"
                )
                startActivitySafely(chooser)
            }
            m is Uri2 -> {
                // With a toolbar color, the page opens in a Custom Tab styled to that color;
                // without one, it goes to a plain ACTION_VIEW intent.
                val toolbarColor = m.toolbarColor
                if (toolbarColor != null) {
                    // Custom Tabs need an activity, so with no main activity this branch returns
                    // false without trying to open anything.
                    host.mainActivity?.let {
                        val color = toolbarColor.toArgbInt()
                        // Lightness above 0.5 picks the light scheme and a gray navigation bar,
                        // otherwise the dark scheme and a white bar. OR-ing with 0xFF shl 24
                        // forces the alpha byte to opaque, so 0x00336699 becomes 0xFF336699.
                        val builder = CustomTabsIntent.Builder()
                            .setColorScheme(  if (colorLightness(color) > 0.5) {
                                CustomTabsIntent.COLOR_SCHEME_LIGHT  // light toolbar color
                            } else {
                                CustomTabsIntent.COLOR_SCHEME_DARK // dark toolbar color
                            })
                            .setToolbarColor((0xFF shl 24) or color)
                            .setNavigationBarColor((0xFF shl 24) or (
                                if (colorLightness(color) > 0.5) {
                                    ColorConstants.GRAY
                                } else {
                                    ColorConstants.WHITE
                                }).toArgbInt())
                            .setShowTitle(false)
                            .setUrlBarHidingEnabled(false)
                            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                        val customTabsIntent = builder.build()

                        // launchUrl is called directly rather than through startActivitySafely, so
                        // a missing browser is caught here.
                        try {
                            customTabsIntent.launchUrl(it, m.uri.toUri())
                            true
                        } catch (e: ActivityNotFoundException) {
                            false
                        }
                    } ?: false
                } else {
                    val context = application
                    val uriIntent = Intent(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(m.uri.toUri())

                    // For links containing this host string, handlers are listed explicitly so
                    // that the one excluded package can never be chosen.
                    val intent = if (m.uri.contains("partner-links.example")) {
                        val packageManager = context.packageManager
                        val blacklist = "com.greentubepro.foxwoods"
                        val targetedIntents = ArrayList<Intent>()
                        val targetedIntentsPackages = ArrayList<String>()
                        // Each remaining handler gets its own copy of the view intent, pinned to
                        // its package.
                        for (app in packageManager.queryIntentActivities(uriIntent, 0)) {
                            val pkgName = app.activityInfo.packageName
                            if (pkgName != blacklist) {
                                val targetedIntent = Intent(uriIntent)
                                targetedIntent.setPackage(pkgName)
                                targetedIntents.add(targetedIntent)
                                targetedIntentsPackages.add(pkgName)
                            }
                        }

                        // If only the excluded package can open the link, this throws outside
                        // startActivitySafely, so the exception leaves launch.
                        if (targetedIntents.isEmpty()) {
                            throw ActivityNotFoundException()
                        }

                        // Selection order is the user's default handler if it is among the allowed
                        // ones, then the single allowed handler, then a chooser. With allowed
                        // handlers A, B and C and no allowed default, A becomes the chooser's main
                        // intent, and B and C are added as initial intents because removeAt runs
                        // before toTypedArray.
                        val defaultIntent = packageManager.resolveActivity(
                            uriIntent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )

                        if (defaultIntent != null
                            && targetedIntentsPackages.contains(defaultIntent.activityInfo.packageName)
                        ) {
                            Intent(uriIntent).setPackage(defaultIntent.activityInfo.packageName)
                        } else if (targetedIntents.size == 1) {
                            targetedIntents[0]
                        } else {
                            Intent.createChooser(
                                targetedIntents.removeAt(0),
                                "Open with..."
                            ).putExtra(
                                Intent.EXTRA_INITIAL_INTENTS,
                                targetedIntents.toTypedArray()
                            )
                        }
                    } else {
                        uriIntent
                    }
                    startActivitySafely(intent)
                }
            }
            m is AddToCalendar -> {
                // Tries ACTION_INSERT first. Only if no app accepts it, the same extras are
                // retried with ACTION_EDIT, and the result is whether either start succeeded.
                val intent = Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, m.title)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, m.startInstant.rawValue)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, m.endInstant.rawValue)
                    .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, m.isAllDay)
                    .putExtra(CalendarContract.Events.HAS_ALARM, m.alarm)

                // A blank location, URL or notes value is left out rather than sent as an empty
                // extra.
                m.location?.let {
                    if (it.isNotBlank()) intent.putExtra(CalendarContract.Events.EVENT_LOCATION, it)
                }
                m.url?.let {
                    if (it.isNotBlank()) intent.putExtra(CalendarContract.Events.CUSTOM_APP_URI, it)
                }
                m.notes?.let {
                    if (it.isNotBlank()) intent.putExtra(CalendarContract.Events.DESCRIPTION, it)
                }

                if (!startActivitySafely(intent)) {
                    intent.action = Intent.ACTION_EDIT
                    startActivitySafely(intent)
                } else {
                    true
                }
            }
            m is Map2 -> {
                // Builds a geo: URI. With a non-blank query, the authority is 0,0 and the position
                // goes into q, so lat 1.5, lng 2.5 and query Cafe give q=1.5,2.5(Cafe). Without a
                // query, the authority carries the coordinates, with a missing one written as 0.
                val builder = Uri.Builder().scheme("geo")
                val q = m.query
                val lng = m.lng
                val lat = m.lat
                if (q != null && q.isNotBlank()) {
                    builder.authority("0,0")
                    if (lat != null && lng != null) {
                        builder.appendQueryParameter("q", "${lat},${lng}($q)")
                    } else {
                        builder.appendQueryParameter("q", q)
                    }
                } else {
                    builder.authority("${lat ?: 0},${lng ?: 0}")
                }
                val zoom = m.zoom
                if (zoom != null) {
                    builder.appendQueryParameter("z", "$zoom")
                }
                val uri = builder.build()
                // If no app handles geo:, this falls back to the web map search URL in a browser.
                // There, coordinates win over the query when both are present, and zoom is passed
                // along as the zoom parameter.
                if (!startActivitySafely(Intent(Intent.ACTION_VIEW, uri))) {
                    val myUri = "https://www.google.com/maps/search/?api=1".toUri()
                    val googleMapsBuilder = myUri.buildUpon()
                    if (lat != null && lng != null) {
                        googleMapsBuilder.appendQueryParameter("query", "$lat,$lng")
                    } else {
                        googleMapsBuilder.appendQueryParameter("query", q)
                    }
                    if (zoom != null) {
                        googleMapsBuilder.appendQueryParameter("zoom", "$zoom")
                    }
                    startActivitySafely(Intent(Intent.ACTION_VIEW, googleMapsBuilder.build()))
                } else {
                    true
                }
            }
            // Opens this app's own details screen in system settings.
            m == JGOSDKResultValue.primary -> {
                startActivitySafely(Intent().also {
                    it.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", context.packageName, null)
                    it.data = uri
                })
            }
            m == JGOSDKResultValue.secondary -> {
                // Either returns true or throws; it never returns false.
                inAppReview()
            }
            m is Download2 -> {
                // There are three sources: a data URI, whose decoded bytes are saved directly; a
                // file: URI, which is read fully into memory; and anything else, which is handed
                // to DownloadManager.
                val dataUri = DataUri.parseDataUri(m.uri)
                val filename = m.filename

                if (dataUri != null) {
                    // the contents are embedded in the data URI
                    saveFile(dataUri.data ?: throw java.io.IOException("Undecodable data URI"), dataUri.mime, filename)
                } else if (m.uri.startsWith("file:")) {
                    val fileUri = m.uri
                    val path = URI(fileUri).path.toPath(normalize = false)
                    val contents = FileSystem.SYSTEM.source(path).buffer().use {
                        it.readByteArray()
                    }
                    // The MIME type comes from the file extension, lowercased for the lookup. It
                    // falls back to application/octet-stream when there is no extension or the
                    // extension is unknown.
                    val mimeType = MimeTypeMap.getFileExtensionFromUrl(path.toString()).let { ext ->
                        if (ext != null) {
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.lowercase())
                                ?: "application/octet-stream"
                        } else {
                            "application/octet-stream"
                        }
                    }
                    saveFile(contents, mimeType, filename)
                } else {
                    // The system download is only queued, so true here means queued, not saved.
                    // The target name also skips saveFile's collision check.
                    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    val uri = Uri.parse(m.uri)
                    val request = DownloadManager.Request(uri).also {
                        it.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                        it.setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    }
                    downloadManager.enqueue(request)
                    true
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Writes the bytes to the public Downloads folder under a name that is not already taken, then
     * tells the user. It uses a notification, or, when notifications are off, a dialog that
     * suspends until the continuation handed to its dismiss listener is resumed. Returns true on
     * success and throws IOException when the file or its stream cannot be created.
     */
    suspend fun saveFile(contents: ByteArray, mimeType: String?, originalFilename: String): Boolean {
        val context = application
        val sdk = android.os.Build.VERSION.SDK_INT

        // Check if file already exists, auto generate another file name
        var filename = originalFilename
        // The suffix goes before the first dot, so report.tar.gz is tried as report.tar.gz, then
        // report-1.tar.gz, report-2.tar.gz and so on. A name without a dot becomes notes-1,
        // notes-2.
        val dotIndex = originalFilename.indexOf(".")
        var counter = 1
        while (true) {
            // Before API 29 the check looks for a readable file in the public Downloads directory.
            // From 29 on, it asks MediaStore for a Downloads row with that display name and counts
            // it only if the row's id resolves to a media file.
            var exists = if (Build.VERSION.SDK_INT < 29) {
                val file = File(PublicDirectory.DOWNLOADS.file, filename)
                file.isFile && file.canRead()
            } else {
                val contentResolver = context.contentResolver
                val uri = MediaType.DOWNLOADS.readUri
                uri != null && contentResolver.query(
                    uri,
                    arrayOf(BaseColumns._ID),
                    MediaStore.MediaColumns.DISPLAY_NAME + " = ?",
                    arrayOf(filename),
                    null
                )?.use {
                    it.moveToFirst() && it.getColumnIndex(BaseColumns._ID).let { index -> if (index == -1) null else it.getString(index) }?.let { id ->
                        MediaStoreCompat.fromMediaId(context, MediaType.DOWNLOADS, id)
                    } != null
                } == true
            }
            if (!exists) {
                break
            }
            filename = if (dotIndex >= 0) {
                originalFilename.substring(0, dotIndex) + "-" + counter + originalFilename.substring(dotIndex)
            } else {
                "${originalFilename}-${counter}"
            }
            counter ++
        }

        val media = FileDescription(filename, "", mimeType)

        val direcotry = DocumentFileCompat.fromPublicFolder(context, PublicDirectory.DOWNLOADS, requiresWriteAccess = true)
        // Uses the Downloads folder as a document when it is available. On API 29 and above
        // without it, the entry is created through MediaStore instead; below 29 without it, this
        // fails.
        val file = (if (direcotry == null && sdk > 28) {
            MediaStoreCompat.createDownload(context, media)?.let { MediaFileSaveTarget(it) }
        } else if (direcotry != null) {
            direcotry.makeFile(context, filename, media.mimeType)?.let { DocumentFileSaveTarget(it) }
        } else {
            null
        }) ?: throw IOException("Could not create file $filename")

        // A null target and a null stream both end in an IOException that names the chosen file.
        file.openOutputStream(context)?.use {
            it.write(contents)
        } ?: throw IOException("Could not open output stream $filename")

        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // Takes the shared request code and advances it, so each save gets a distinct
            // PendingIntent instead of reusing the previous one; the tag carries the saved name.
            val code = notifier.nextRequestCode
            notifier.nextRequestCode += 1
            val tag = "save:$filename"
            val builder = NotificationCompat.Builder(context, "CalrerenChannelId")

            builder.setAutoCancel(true)
            // Tapping the notification opens the system downloads view, and auto-cancel removes
            // the notification.
            builder.setContentIntent(PendingIntent.getActivity(
                context,
                code,
                Intent("android.intent.action.VIEW_DOWNLOADS"),
                PendingIntentDefaults.pendingIntentFlags))
            builder.setContentTitle("File saved.")
            builder.setContentText(filename)
            builder.setSmallIcon(R.drawable.jgo_ic_notification)
            val notif = builder.build()

            notifier.notify(tag, code, notif)
        } else {
            // With no main activity, no dialog is shown and the method returns true without
            // telling the user.
            host.mainActivity?.let {
                suspendCoroutine<Unit> { continuation ->
                    val dialog = MaterialAlertDialogBuilder(it)
                        .setTitle("File saved")
                        .setMessage(filename)
                        .setOnDismissListener(DismissContinuationListener(continuation))
                        .setNeutralButton("OK", null)
                        .setPositiveButton("View Downloads", DownloadsDialogListener(it))
                        .create()
                    dialog.show()
                }
            }
        }
        return true
    }

    /**
     * Starts the intent from the main activity. Returns false when there is no main activity,
     * because the safe call then yields null, or when no app can handle the intent; other
     * exceptions pass through.
     */
    fun startActivitySafely(intent: Intent): Boolean {
        return try {
            host.mainActivity?.startActivity(intent) != null
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
