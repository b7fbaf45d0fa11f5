/*
 * Acts on push events according to kind. Kind 0 turns a Firebase RemoteMessage's data map into a
 * PushMessage and offers it to the renderer first. If the renderer does not take it, the observer
 * builds a system notification whose tap opens the main activity with a notification: URI, loads
 * an optional image and plays an optional asset sound inside a task-runner coroutine, then posts
 * through the owner's NotificationTagRegistry. Kind 1 stores a new token and ensures the
 * notification channel exists, and any other kind reports an error. Across calls it shares the
 * registry's nextRequestCode counter and the MediaPlayer kept in the owner's soundHolder.
 */
package com.calreren.sdk.android.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.calreren.android.AppComponents as SdkContainer
import com.calreren.sdk.R
import com.calreren.sdk.android.NotificationCompatHelper
import com.calreren.sdk.android.PendingIntentCompat
import com.calreren.sdk.android.onReceivePushMessage
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.sdk.assets.loadBitmap
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.PushMessage
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.ui.JGOImageCaptureScale
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.report.JGOReportEventType
import conversion.toPlainMap
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import app.modules.ModelJsonCodec

@Suppress("DEPRECATION")
class PushEventObserver(val owner: JGOFirebaseMessaging, val kind: Int) :
    com.calreren.sdk.util.Observer<Any?> {

    /**
     * The runtime type of value depends on kind, so a value of the wrong type makes the cast in
     * that branch throw ClassCastException.
     */
    override fun observe(value: Any?) {
        val b = owner
        when (kind) {
            0 ->run {
                val x = (value as com.google.firebase.messaging.RemoteMessage)
                val b = owner
                // Only data messages whose "calreren" entry parses as true are handled; all others
                // are ignored.
                if (x.data["calreren"]?.toBoolean() == true) {
                    for (key in x.data.keys) {
                    }
                    // A missing "title" entry becomes the empty string, which the blank check
                    // below then replaces.
                    val dataSource = (x.data["title"] ?: "")
                    var pushM = PushMessage(
                        title = dataSource,
                        message = (x.data["message"]?.takeIf { it.isNotBlank() }),
                        sceneId = JGOSceneId.parse(x.data["sceneId"]),
                        contentId = ContentId.parse(x.data["contentId"]),
                        smsKeyword = x.data["smsKeyword"],
                        imageUrl = x.data["image_url"],
                        vars = x.data["vars"]?.let {
                            // A "vars" value that does not decode as a JSON object leaves vars
                            // null instead of dropping the message, because
                            // kotlinx.serialization's decoding errors are IllegalArgumentException
                            // subclasses.
                            try {
                                @Suppress("UNCHECKED_CAST") (ModelJsonCodec.json.decodeFromString(JsonObject.serializer(), it).toPlainMap() as Map<String, Any?>)
                            } catch (e: IllegalArgumentException) {
                                null
                            }
                        }
                    )
                    // A blank title is replaced by the app_name string, then by jgo_app_name if
                    // that lookup throws; if both throw, the title stays empty. All other fields
                    // are copied unchanged into the new PushMessage.
                    if ((dataSource).isBlank()) {
                        var appName = ""
                        try {
                            appName = b.appContext.getString(R.string.app_name)
                        } catch (e: Exception) {
                            try {
                                appName = b.appContext.getString(R.string.jgo_app_name)
                            } catch (e: Exception) {
                            }
                        }

                        pushM = PushMessage(
                            title = appName,
                            message = pushM.message,
                            sceneId = pushM.sceneId,
                            contentId = pushM.contentId,
                            smsKeyword = pushM.smsKeyword,
                            imageUrl = pushM.imageUrl,
                            vars = pushM.vars
                        )
                    }
                    val push = pushM
                    // The renderer gets the first chance; a true result means it consumed the
                    // push, and no system notification is posted.
                    val canHandle = b.uiPlatform.renderer.run {
                        this.onReceivePushMessage(push)
                    }
                    if (canHandle) {
                        return
                    }

                    // A system notification needs a non-blank message and a sceneId, while
                    // contentId and smsKeyword are optional.
                    val message = push.message ?: return
                    if (message.isBlank()) {
                        return
                    }
                    val sceneId = push.sceneId ?: return
                    // Falls back to the SDK activity when the app does not ship its own MainActivity
                    val notificationIntent = try {
                        Class.forName("com.calreren.app.MainActivity")
                    } catch (e: ClassNotFoundException) {
                        JGOMainActivity::class.java
                    }
                    Intent.makeMainActivity(
                        ComponentName(b.appContext, notificationIntent)
                    ).apply {
                        // NEW_TASK is required when starting an activity from a non-activity
                        // context, and CLEAR_TASK makes the tap replace any existing task rather
                        // than stacking on it.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                        // For sceneId "s1", contentId "c2" and keyword "k", the data is
                        // notification:?sceneId=s1&contentId=c2&smsKeyword=k. The smsKeyword
                        // parameter is appended only when a keyword is present.
                        data = Uri.Builder()
                            .scheme("notification")
                            .appendQueryParameter("sceneId", sceneId.value)
                            .appendQueryParameter("contentId", push.contentId?.value)
                            .apply {
                                push.smsKeyword?.let { kw ->
                                    appendQueryParameter("smsKeyword", kw)
                                }
                            }
                            .build()
                    }.also { intent ->
                        val requestCode: Int
                        // Takes the shared counter and post-increments it. With a counter of 4,
                        // this notification gets request code 4 and notification id 4, and the
                        // next one gets 5, so pending intents and notification ids stay distinct
                        // per post.
                        b.notificationManager.apply {
                            requestCode = nextRequestCode
                            nextRequestCode++
                        }
                        val pendingIntent = PendingIntent.getActivity(
                            b.appContext,
                            requestCode,
                            intent,
                            PendingIntentCompat.pendingIntentFlags
                        )
                        // On Android O and later, a notification is shown only if a channel with
                        // this id exists on the device.
                        val builder = NotificationCompat.Builder(
                            b.appContext,
                            "CalrerenChannelId"
                        )
                        builder.setAutoCancel(true)
                        builder.setContentIntent(pendingIntent)
                        builder.setContentText(message)
                        builder.setContentTitle(push.title)
                        builder.setSmallIcon(R.drawable.jgo_ic_notification)
                        // Image loading, styling and posting run in the block handed to the task
                        // runner, so observe returns before the bitmap has been fetched.
                        b.taskRunner.launchBackgroundDefault {
                            val image =
                                push.imageUrl?.takeIf { it.isNotBlank() }?.let { imageUrl ->
                                    val sdk = try {
                                        // This is reached only when image_url is non-blank. A
                                        // missing SDK container turns into a RuntimeException with
                                        // a setup message instead of a bare NullPointerException.
                                        SdkContainer.instance!!
                                    } catch (e: NullPointerException) {
                                        throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
                                    }
                                    loadBitmap(
                                        sdk.network.imageLoader,
                                        b.appContext,
                                        imageUrl,
                                        null,
                                        JGOImageCaptureScale.CONTAIN
                                    )
                                }

                            // With no URL, a blank URL or a failed load, the full message is shown
                            // as expandable text. Otherwise the picture is set as the large icon,
                            // and bigLargeIcon(null) hides that icon in the expanded big-picture
                            // view.
                            if (image == null) {
                                val style = NotificationCompat.BigTextStyle()
                                style.bigText(push.message)
                                builder.setStyle(style)
                            } else {
                                builder.setLargeIcon(image)
                                builder.setStyle(
                                    NotificationCompat.BigPictureStyle()
                                        .bigPicture(image)
                                        .bigLargeIcon(null as Bitmap?)
                                )
                            }

                            // Building the notification, playing the sound and posting all happen
                            // on the task runner's dispatcher.
                            withContext(b.taskRunner.getDispatcher()) {
                                val notification = builder.build()
                                var soundPlaying = false
                                // The "sound" entry names an asset file, which is opened from the
                                // assets of the soundHolder's activity.
                                val soundAsset = x.data["sound"]
                                if (soundAsset != null && soundAsset.isNotEmpty()) {
                                    try {
                                        // Any previous player is stopped, released and cleared
                                        // before a new one is created, so soundHolder holds at
                                        // most one MediaPlayer.
                                        var oldSound = b.soundHolder.value as MediaPlayer?
                                        if (oldSound != null) {
                                            if (oldSound.isPlaying) {
                                                oldSound.stop()
                                            }
                                            oldSound.release()
                                            b.soundHolder.value = null
                                        }
                                        val sound = MediaPlayer()
                                        // If opening, preparing or starting fails, the new player
                                        // is released and the error is rethrown to the outer
                                        // catch. soundPlaying then stays false, and the default
                                        // sound is used instead.
                                        try {
                                            val afd =
                                                (b.soundHolder.activity as Context).assets.openFd(
                                                    soundAsset
                                                )
                                            try {
                                                sound.setDataSource(
                                                    afd.fileDescriptor,
                                                    afd.startOffset,
                                                    afd.length
                                                )
                                            } finally {
                                                // The asset descriptor is closed whether or not
                                                // setDataSource succeeds.
                                                afd.close()
                                            }
                                            sound.prepare()
                                            sound.setVolume(1f, 1f)
                                            sound.start()
                                        } catch (e: Exception) {
                                            sound.release()
                                            throw e
                                        }
                                        b.soundHolder.value = sound
                                        soundPlaying = true
                                    } catch (e: Exception) {
                                        // error playing sound
                                    }
                                }
                                // This assignment replaces every flag the builder set, leaving
                                // only FLAG_AUTO_CANCEL.
                                notification.flags = Notification.FLAG_AUTO_CANCEL
                                // Default sound and lights are added only when no asset sound
                                // started, so the two sounds never play together.
                                if (!soundPlaying) {
                                    notification.defaults = notification.defaults or
                                        Notification.DEFAULT_SOUND or
                                        Notification.DEFAULT_LIGHTS
                                }
                                // The tag joins the string forms of sceneId and contentId, so a
                                // missing contentId yields "content:null". Because the id is the
                                // request code, repeated pushes for the same scene and content
                                // appear as separate notifications under one tag.
                                b.notificationManager.notify(
                                    "scene:${push.sceneId}+content:${push.contentId}",
                                    requestCode,
                                    notification
                                )
                            }
                        }
                    }
                }
            }
            1 -> run {
                // The new token is reported and saved to persistence; the cast throws if
                // persistence is not a SettingsStore2.
                val token = (value as String)
                val b = owner
                b.uiPlatform.renderer.run {
                    this.reporter.report(JGOReportEventType.PUSH, "onNewToken()")
                    (this.persistence as SettingsStore2).pushToken = token
                }

                // Notification channels exist only from API 26. Creating a channel whose id
                // already exists only updates it, so repeating this on every token change is
                // harmless.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationCompatHelper.createDefaultChannel(b.appContext.getString(R.string.app_name))
                    (b.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .createNotificationChannel(channel)
                }
            }
            else ->run {
                // Kind 2 and any other kind only report an error, and the value is ignored.
                val b = owner
                b.uiPlatform.renderer.run {
                    this.reporter.reportError(JGOReportEventType.PUSH, "Received deleted messages notification")
                }
            }
        }
    }
}
