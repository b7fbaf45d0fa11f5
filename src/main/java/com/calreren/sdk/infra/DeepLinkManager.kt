package com.calreren.sdk.infra

import com.calreren.sdk.android.ui.CaseObserver
import app.modules.ModelJsonCodec
import core.SdkContext
import com.calreren.android.DeviceInfo2
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.actiondata.NavigateAction
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.inspector.InspectorHolder
import com.calreren.sdk.monitor.ObjectType
import com.calreren.sdk.monitor.StringType
import com.calreren.sdk.persistent.SettingsReader
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.platform.JGOTargetPlatform
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.util.Base64Decoder
import com.calreren.sdk.util.parseQueryString
import app.box.layout.SceneDataValue as RootTransition
import app.util.createTransition

internal class DeepLinkManager(
    errorLogger: ErrorLogger,
    private val actionQueue: ActionQueue,
    private val state: SettingsReader,
    private val navigator: SdkContext,
    private val propertyManager: JGOPropertyManager,
    val currentScene: SceneRoot,
    variables: VariableRepository,
    private val urlParser: ModelJsonCodec,
    private val appHost: SyncState,
    private val inspector: InspectorHolder,
    userStateCleaner: UserStateCleaner,
    private val reportManager: SdkReporter,
    private val platformContext: DeviceInfo
) {
    /**
     * Set by updateDeepLink and read only when reporting an opened deep link.
     */
    private var currentUrl: String? = null

    private val deepLinkState = variables.createInstanceVariable(name = "deepLink", type = ObjectType, initialValue = null)
    private val deepLinkParamsState = variables.createInstanceVariable(name = "deepLinkParams", type = ObjectType, initialValue = null)
    private val deepLinkFragmentState = variables.createInstanceVariable(name = "deepLinkFragment", type = StringType, initialValue = null)
    private val deepLinkFragmentParamsState = variables.createInstanceVariable(name = "deepLinkFragmentParams", type = ObjectType, initialValue = null)

    private var params = HashMap<String, String>()

    init {
        userStateCleaner.clearSignalView.addObserver(CaseObserver(this, 4))
    }

    fun reset() {
        params.clear()
        currentUrl = null

        deepLinkState.setValue(null)
        deepLinkParamsState.setValue(null)
        deepLinkFragmentState.setValue(null)
        deepLinkFragmentParamsState.setValue(null)
    }

    /**
     * Returns true only when resolveNavigation built a transition; the navigation itself runs
     * asynchronously on the action queue.
     */
    fun handleUrlScheme(): Boolean {
        resolveNavigation()?.let {
            actionQueue.executeActionItemAsync(NavigateAction(JGOCauseType.CT_URL_SCHEME, it))
            return true
        } ?: return false
    }

    /**
     * A push with no scene id is ignored. Otherwise it navigates unless the scene and content are
     * already showing under the active property. The keyword is compared with the property code
     * ignoring case.
     */
    fun handlePush(): Boolean = with (state as SettingsStore2) {
        val pushSceneId = pushNavToScene
        val pushKeyword = pushNavToKeyword
        val pushContent = pushNavToContent

        val shouldHandlePush = when {
            pushSceneId == null -> false
            pushKeyword != null && !pushKeyword.equals(propertyManager.activePropertyCode.value, ignoreCase = true) -> true
            currentScene.current() == null -> true
            currentScene.current()?.templateId != pushSceneId -> true
            currentScene.current()?.contentId != pushContent -> true
            else -> false
        }

        if (shouldHandlePush) {
            actionQueue.executeActionItemAsync(
                NavigateAction(
                    JGOCauseType.CT_PUSH,
                    createTransition(scene = pushSceneId!!, content = pushContent),
                    propertyName = pushKeyword
                )
            )
        }

        shouldHandlePush
    }

    fun updateDeepLink(url: String?, params: LinkedHashMap<String, String>?, fragment: String?, currentUrl: String?) {
        this.currentUrl = currentUrl

        deepLinkState.updateValue(
            if (url != null) {
                val decoded = try {
                    Base64Decoder.decodeBase64(url).decodeToString()
                } catch (e: IllegalArgumentException) {
                    // The string isn't a valid Base64 string, assume the argument was passed unencoded
                    url
                }
                urlParser.decodeMap(decoded)

            } else null, isForcedUpdate = true, updateLastUpdated = true
        )

        deepLinkParamsState.updateValue(params, isForcedUpdate = true, updateLastUpdated = true)

        // A blank fragment becomes null; otherwise a leading '#' is ensured, e.g. "a=1" becomes
        // "#a=1".
        val fragmentWithSymbol = if (fragment?.isBlank() == true) null else fragment?.let {
            if (it.startsWith("#")) it else "#$it"
        }
        deepLinkFragmentState.updateValue(fragmentWithSymbol, isForcedUpdate = true, updateLastUpdated = true)

        // "#!" is stripped before "#", so "#!a=1&b=2" and "#a=1&b=2" both parse "a=1&b=2". The
        // reverse order would leave "!a=1".
        deepLinkFragmentParamsState.updateValue(
            fragmentWithSymbol?.removePrefix("#!")?.removePrefix("#")
                .parseQueryString(),
            isForcedUpdate = true, updateLastUpdated = true
        )
    }

    /**
     * A given params set navigates at most once. After a transition is built, has_navto_sceneid is
     * stored, so later calls return null until reset clears params.
     */
    fun resolveNavigation(): RootTransition? {
        val sceneId = params["sceneId"]

        val deepLink = if (params.size > 0 && !params.containsKey("has_navto_sceneid") && sceneId != null) {
            if (sceneId.equals(currentScene.current()?.templateId?.value)) {
                null
            } else {
                createTransition(
                    scene = JGOSceneId(sceneId),
                    content = ContentId.parse(params["contentId"])
                )
            }
        } else {
            null
        }

        if (deepLink != null) {
            params["has_navto_sceneid"] = "true"

            // The open is reported only off the web platform, without an "inspect" param, and when
            // currentUrl is known.
            if ((platformContext as DeviceInfo2).platform != JGOTargetPlatform.WEB) {
                val inspectMode = params.containsKey("inspect")
                if (!inspectMode) {
                    currentUrl?.let {
                        reportManager.reportInfoWithData(JGOReportEventType.DEEP_LINK, "open deep link", mapOf("url" to it))
                    }
                }
            }
        }

        return deepLink
    }

    /**
     * The parameters of the last deep link, as the activity that receives it reads and replaces
     * them; resolveNavigation navigates from them.
     */
    internal var linkParams: HashMap<String, String>
        get() = params
        set(value) {
            params = value
        }

    /** The settings a push notification's target is stored in, for handlePush. */
    internal val pushSettings: SettingsReader get() = state

    /** The SDK's start configuration, whose property names the app's own URL scheme. */
    internal val startContext: SdkContext get() = navigator

    /** The start state that tells whether a deep link can be handled at once. */
    internal val startState: SyncState get() = appHost

    /** The remote inspector a deep link's "inspect" parameter connects. */
    internal val inspectorHolder: InspectorHolder get() = inspector

    /** The parameters of the deferred deep link, kept until a scene has been shown for them. */
    internal val deferredParams: HashMap<String, String>
        get() = params

    /** Whether no deep link is waiting: no deep link parameters are held. */
    fun isEmpty(): Boolean = params.isEmpty()

    /** Whether the held deep link has already navigated, so it navigates no more. */
    fun isDisabled(): Boolean = params.containsKey("has_navto_sceneid")

    /**
     * The scene the held deep link opens, as a scene stack entry; null when there is none. Like
     * [resolveNavigation], it hands a deep link out once.
     */
    fun pendingLaunch(): SceneStackEntry? = resolveNavigation()?.let { JGOSceneStackItem(it) }

    companion object
}
