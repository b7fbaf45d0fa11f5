/*
 * Shares content by SMS, only on devices with telephony. It joins title and description into one
 * message, opens the SMS app through an smsto: intent, and logs instead of failing if no app
 * handles it.
 */
package com.calreren.sdk.android

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.calreren.sdk.ui.JGOShareData
import com.calreren.sdk.util.JGOLogLevel

internal fun JGOAndroidShareDialog.doShareSms(data: JGOShareData) {
    if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
        // Title and description are joined by a semicolon, e.g. "Sale;Half price". With neither,
        // no body extra is added.
        var message = ""
        data.title?.let {
            message += "$it;"
        }
        data.description?.let {
            message += it
        }

        try {
            val uri = Uri.parse("smsto:")
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            if (message.isNotEmpty()) {
                intent.putExtra(SMS_BODY_KEY, message)
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logger.log(JGOLogLevel.DEBUG) { "No activity found to send SMS" }
        }
    }
}

private const val SMS_BODY_KEY = "sms_body"
