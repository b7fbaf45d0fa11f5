/*
 * Wraps notification channel, job, strict mode and autofill calls that the platform offers only
 * from API level 26, one call per method, so each returns or mutates only what it is given.
 */
package com.calreren.sdk.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.os.StrictMode;

import android.view.View;

public abstract class NotificationCompatHelper
{
    public static NotificationChannel createDefaultChannel(final String s) {
        // The default channel always uses the fixed id CalrerenChannelId with high importance (4),
        // so its notifications can make sound and pop up.
        return new NotificationChannel("CalrerenChannelId", (CharSequence)s, 4);
    }
    
    public static NotificationChannel createChannel(final String s, final String s2) {
        // Caller-chosen id and name, with default importance (3).
        return new NotificationChannel(s, (CharSequence)s2, 3);
    }
    
    public static void setNotificationChannelId(final Notification.Builder builder, final String channelId) {
        builder.setChannelId(channelId);
    }
    
    public static void requireStorageNotLow(final JobInfo.Builder builder) {
        builder.setRequiresStorageNotLow(true);
    }
    
    public static void enableUnbufferedIoDetection(final StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
    
    public static void setImportantForAutofill(final View view) {
        // Marks the view as important for autofill (1).
        view.setImportantForAutofill(1);
    }
}
