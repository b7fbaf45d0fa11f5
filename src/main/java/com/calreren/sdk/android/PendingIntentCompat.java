package com.calreren.sdk.android;

import android.os.Build;

public abstract class PendingIntentCompat
{
    // PendingIntent.FLAG_IMMUTABLE from API 31 on, no extra flag before
    public static final int pendingIntentFlags;
    
    static {
        int flags;
        // Chosen once at class load. On SDK 30 and below the value is 0, adding no flag.
        if (Build.VERSION.SDK_INT >= 31) {
            flags = 67108864;
        }
        else {
            flags = 0;
        }
        pendingIntentFlags = flags;
    }
}
