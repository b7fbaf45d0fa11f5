/*
 * Prepares the main activity on construction and applies its incoming deep links. The init block
 * hands the activity to the platform, marks the start state active, queues an event and then sets
 * metrics and window flags. handleIntent turns the intent's data URI into Uri2, records it as the
 * deep link and rebuilds the navigation params from its query. It picks a branch by scheme, lets
 * the app process the URL once the host is ready, and can start the remote inspector from the same
 * link.
 */
package com.calreren.sdk.android.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.view.WindowManager
import androidx.core.view.WindowCompat
import com.calreren.android.ActivityHost
import com.calreren.android.JGOAndroidActivityInteractor
import com.calreren.android.isReady
import com.calreren.sdk.android.JGOUsbAccessoryHandler
import com.calreren.sdk.android.ui.compose.JGOMainComposeLayout
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.infra.IntWrapper
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.Uri2
import com.calreren.sdk.infra.post
import com.calreren.sdk.infra.queue
import com.calreren.sdk.inspector.JGORemoteInspectorExtension
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.ui.AppViewModel
import app.modules.ReservedKeys

internal class ActivityIntentHandler(
    val platform: JGOAndroidActivityInteractor,
    val uiContext: AppViewModel,
    val activity: JGOMainActivity,
    dependency: ActivityComponent,
    val bridge: JGOUsbAccessoryHandler?,
    val permissions: CallbackRunnable,
    val composeHost: JGOMainComposeLayout,
    private val infra: JGOLogger,
) {
    var started = false

    init {
        // Permission listeners are notified only when the activity actually changes, so building a
        // handler again for the same activity does not notify them twice.
        if (platform.mainActivity != activity) {
            platform.mainActivity = activity
            platform.permissionListeners.dispatch(activity)
        }

        uiContext.storage.startState.active = true
        uiContext.storage.eventQueue.queue.post(IntWrapper(3))
        // Runs after the start state is set, so the layout, density and font scale reflect the
        // configuration at the moment of construction.
        applyDisplayMetrics()
        configureWindow()
    }

    fun handleIntent(intent: Intent?) {
        val uri = intent?.data
        // A null intent or an intent without data gives a null uri2. Every later step then
        // receives nulls or is skipped.
        val uri2 = uri?.let { Uri2(it.scheme, it.host, it.encodedQuery, it.fragment, it.toString()) }

        // Reserved keys are removed from the extra parameters. LinkedHashMap keeps the remaining
        // keys in query order.
        uiContext.logger.updateDeepLink(
            uri2?.query?.get("data"),
            uri2?.query?.filterTo(LinkedHashMap()) { it.key !in ReservedKeys.RESERVED_KEYS },
            uri2?.fragment,
            uri2?.uri,
        )
        // Params are cleared before the scheme is checked. A URI that matches no branch, or an
        // intent with no URI, therefore leaves params empty.
        uiContext.logger.params.clear()
        if (uri2 != null) {
            val scheme = uri2.scheme
            if (!scheme.isNullOrEmpty() &&
                scheme == "notification"
            ) {
                // A push navigation target is stored only when both sceneId and contentId parse.
                // smsKeyword is optional and may be null.
                val sceneId = JGOSceneId.parse(uri2.query?.get("sceneId"))
                val contentId = ContentId.parse(uri2.query?.get("contentId"))
                val smsKeyword = uri2.query?.get("smsKeyword")
                if (sceneId != null && contentId != null) {
                    (uiContext.logger.state as SettingsStore2).setPushNavTo(
                        sceneId = sceneId,
                        contentId = contentId,
                        smsKeyword = smsKeyword,
                    )
                }
            } else if (scheme.equals(uiContext.logger.navigator.uri.getScheme(), ignoreCase = true)) {
                uiContext.logger.params = uri2.query!!.toMutableMap()
            } else if (uri2.query!!.isNotEmpty()) {
                uiContext.logger.params = uri2.query!!.toMutableMap()
            }
        }
        // When the app host is not ready yet, handleUrlScheme is not called here. The params set
        // above stay in place until then.
        if (uiContext.logger.appHost.isReady) {
            uiContext.logger.handleUrlScheme()
        }

        val inspector = uiContext.logger.inspector.extension

        if (inspector != null && uri2 != null) {
            val inspectorUrl = uri2.query?.get("inspect")
            // A blank "inspect" value does not trigger a connection.
            if (inspectorUrl != null && !inspectorUrl.isBlank()) {
                (inspector as JGORemoteInspectorExtension).connect(inspectorUrl)
            }
        }
    }

    fun configureWindow() {
        val window = activity.window
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
        )
        // With false, the app draws edge to edge and has to handle the system bar insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Display cutout modes were added in API 28 (P). SHORT_EDGES lets content extend into a
        // cutout on the short edges of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }

    fun applyDisplayMetrics() {
        val isLandscapeCurrentLayout =
            activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        uiContext.appState.updateLayout(isLandscapeCurrentLayout)
        uiContext.appState.scalingFactor.update(
            activity.resources.displayMetrics.density,
            isUserInitiated = true,
            forceTrigger = true,
        )
        uiContext.appState.fontScale.update(
            activity.resources.configuration.fontScale,
            isUserInitiated = true,
            forceTrigger = true,
        )
    }
}
