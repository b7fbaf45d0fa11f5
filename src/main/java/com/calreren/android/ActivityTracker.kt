/*
 * Keeps owner.currentActivity set to the most recently created activity. A destroy clears it only
 * when the destroyed activity is the one recorded, so destroying an older activity leaves a newer
 * one in place. The other lifecycle callbacks do nothing.
 */
package com.calreren.android

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Records the most recently created activity on [JGOAndroidActivityInteractor].
 */
class ActivityTracker(
    val owner: JGOAndroidActivityInteractor,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        owner.currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity == owner.currentActivity) {
            owner.currentActivity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }
}
