package app.dispatch

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.calreren.sdk.JGOSDKDelegate
import com.calreren.sdk.android.ui.JGOMainActivity

/**
 * Watches the app's activities for the delegate. A tapped push opens the host's own main activity
 * when the host ships one (PushEventObserver); its "notification" link is passed on to
 * JGOMainActivity, which handles it, on the next main-thread turn.
 */
class IntentCallback(private val sdkDelegate: JGOSDKDelegate) : Application.ActivityLifecycleCallbacks {
    private val handler = Handler(Looper.getMainLooper())
    private var app: Application? = null

    fun onIntent(intent: Intent) {
        app?.startActivity(sdkDelegate.getStartIntent().setData(intent.data))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A recreated activity has handled its intent already.
        if (savedInstanceState != null || activity is JGOMainActivity) return
        val intent = activity.intent ?: return
        if (intent.scheme == "notification") {
            app = activity.application
            handler.post { onIntent(intent) }
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
