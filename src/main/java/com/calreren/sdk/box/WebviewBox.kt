/*
 * Drives a web view box: four request attributes come from the JGOWebviewBoxModel spec, and two
 * more, the current URL and the last message, are held by the box and refused as outside writes.
 * handleAction turns each message from the page into a WebviewUrlAction, reporting, navigating or
 * dispatching SDK actions on the way. onShown stamps a start time, and onStop and onDispose call
 * reportViewTime, which reports time spent on pageUrl and restarts the clock.
 */
package com.calreren.sdk.box

import attrvalues.mappedType
import com.calreren.sdk.box.IgnoreOption
import com.calreren.sdk.box.IgnoreOption.IGNORE
import com.calreren.sdk.box.DefaultOption.DEFAULT
import com.calreren.sdk.box.LaunchOption.LAUNCH
import bridge.WebviewMessageAction
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.actiondata.NavigateAction
import com.calreren.sdk.actiondata.NavigateBackAction
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.infra.currentTimestamp
import com.calreren.sdk.infra.peekSceneStackItem
import com.calreren.sdk.network.models.JGOWebviewBoxModel
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.RequestCancelHandle
import com.calreren.sdk.ui.UiElementH
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.compose.ComposeHolderState
import com.calreren.sdk.util.Duration2
import com.calreren.sdk.util.ValueConverter
import app.box.layout.AttrValueType
import app.modules.ReservedKeys
import app.script.JsUrl
import app.util.createTransition

class WebviewBox(
    context: BoxParameters,
) : BaseBox(context), UiElementH {
    val includeUrl: NodeAttributeProperty
    val postData: NodeAttributeProperty
    val requestMethod: NodeAttributeProperty
    val requestHeaders: NodeAttributeProperty
    val lastMessage: NodeAttributeProperty
    val currentUrl: NodeAttributeProperty

    init {
        // Any other spec model fails this cast.
        val spec = context.spec as JGOWebviewBoxModel
        includeUrl = createValueProperty(
            base = spec.includeUrl,
            key = JGONodeAttributeKey.WEBVIEWBOX_INCLUDE_URL,
            type = AttrValueType.STRING,
            defaultValue = null,
        )
        postData = createBoundProperty(
            spec = spec.postData,
            key = JGONodeAttributeKey.WEBVIEWBOX_POST_DATA,
            type = postDataType,
        )
        requestMethod = createValueProperty(
            base = spec.requestMethod,
            key = JGONodeAttributeKey.WEBVIEWBOX_REQUEST_METHOD,
            type = AttrValueType.STRING,
            defaultValue = null,
        )
        requestHeaders = createBoundProperty(
            spec = spec.requestHeaders,
            key = JGONodeAttributeKey.WEBVIEWBOX_REQUEST_HEADERS,
            type = requestHeadersType,
        )
        lastMessage = createConstantProperty(
            key = JGONodeAttributeKey.WEBVIEWBOX_LAST_MESSAGE,
            type = AttrValueType.JSON_NULLABLE,
            initialValue = null,
        )
        // currentUrl starts from whatever NULLABLE_NONE gives as its initial value.
        val urlType = AttrValueType.NULLABLE_NONE
        currentUrl = createConstantProperty(
            key = JGONodeAttributeKey.WEBVIEWBOX_CURRENT_URL,
            type = urlType,
            initialValue = urlType.initialValue(),
        )
    }

    /**
     * Preferred over the "property" variable by reportFromPage while it is non-null and non-empty.
     */
    var cachedProperty: String? = null
    var pageUrl: String? = null
    /**
     * Set when the box is shown and again after every view-time report, so each report covers only
     * the time since the last one.
     */
    var viewStartTime: Duration2? = null
    /**
     * Cancelled when the box stops; null means there is nothing to cancel.
     */
    var pendingJob: RequestCancelHandle? = null

    /**
     * Reports the view time before the base teardown runs.
     */
    override fun onDispose() {
        reportViewTime()
        super.onDispose()
    }

    override fun onShown() {
        viewStartTime = currentTimestamp(parameters.scene.sdk.clock)
        super.onShown()
    }

    override fun addListener(view: UiTarget) {
        // The view must be a ComposeHolderState; any other UiTarget throws here before the base
        // registration runs.
        view as ComposeHolderState
        super.addListener(view)
    }

    /**
     * GetDataAction yields a JavascriptAction carrying the resolved data, scene, report and back
     * actions yield IGNORE after their side effects, and OtherAction yields DEFAULT or LAUNCH by
     * its URL scheme.
     */
    fun handleAction(action: WebviewMessageAction): WebviewUrlAction {
        val sdk = parameters.scene.sdk
        return when (action) {
            is GetDataAction -> {
                val data = sdk.dataProvider.resolve(action.key)
                JavascriptAction(data)
            }
            is SceneAction -> {
                // The report goes out first, then the navigator gets the link parts, then
                // REPLACE_ROOT_SCENE is dispatched with the webview cause, a destination built
                // from the scene and content ids, and pop taken from back.
                reportFromPage(action.reportJson)
                sdk.navigator.navigate(action.data, action.params, action.fragment, action.uri)
                sdk.actionDispatcher.dispatch(
                    type = JGOActionType.REPLACE_ROOT_SCENE,
                    action = NavigateAction(
                        causeType = JGOCauseType.CT_WEBVIEW,
                        destination = createTransition(
                            scene = action.sceneId,
                            content = action.contentId,
                        ),
                        propertyName = action.smsKeyword,
                        pop = action.back,
                    ),
                )
                IGNORE
            }
            is ReportAction -> {
                reportFromPage(action.reportJson)
                IGNORE
            }
            is OtherAction -> {
                if (action.url.isBlank()) {
                    DEFAULT
                } else {
                    val pieces = action.url.split(":")
                    val lowerPrefix = pieces.firstOrNull()?.lowercase()
                    if (lowerPrefix == "data" || lowerPrefix == "http" || lowerPrefix == "https") {
                        DEFAULT
                    } else {
                        LAUNCH
                    }
                }
            }
            // BackAction is matched as a single object; it dispatches NAVIGATE_BACK with no target
            // scene.
            BackAction -> {
                sdk.actionDispatcher.dispatch(
                    type = JGOActionType.NAVIGATE_BACK,
                    action = NavigateBackAction(
                        causeType = JGOCauseType.CT_WEBVIEW,
                        scene = null,
                    ),
                )
                IGNORE
            }
            // UriParser decodes a link to none but the actions above.
            else -> IGNORE
        }
    }

    /**
     * Reports only when pageUrl is set, adds a duration only when a start time exists, and
     * restarts the start time in every case.
     */
    fun reportViewTime() {
        val url = pageUrl
        val sdk = parameters.scene.sdk
        if (url != null) {
            val attributes = hashMapOf("url" to url)
            viewStartTime?.let { startTime ->
                attributes["duration"] = SdkReporter.formatSeconds(
                    startTime.timeUntil(currentTimestamp(sdk.clock)),
                )
            }
            sdk.reporter.reportInfoWithData(
                JGOReportEventType.WEBVIEW,
                "webview view time",
                attributes,
            )
        }
        viewStartTime = currentTimestamp(sdk.clock)
    }

    fun reportFromPage(reportJson: String?) {
        if (reportJson.isNullOrBlank()) return

        // Uses the cached value when non-empty, else the "property" variable turned into a JSON
        // string.
        val property = cachedProperty?.takeIf { it.isNotEmpty() } ?: run {
            val sdk = parameters.scene.sdk
            val propertyVariable = sdk.variableStore.getVariable("property")?.value
            ValueConverter.toJsonString(propertyVariable)
        }
        val reporter = parameters.scene.sdk.reporter

        if (reportJson.isNotEmpty()) {
            val parser = parameters.scene.sdk.fonts
            // parseObject gives null when the text is not a JSON object, which sends the report to
            // logUnparsed below.
            val map = parser.parseObject(reportJson)
            if (map != null) {
                // Each value is turned into a string with toString; keys whose value is null are
                // left out.
                val attributes = map.filterValues { it != null }.mapValuesTo(HashMap<String, String>()) { entry ->
                    entry.value.toString()
                }
                // A "property" key sent by the page wins over the box's own value.
                if (!property.isNullOrBlank() && !attributes.containsKey("property")) {
                    attributes["property"] = property
                }
                // The report is tied to the scene on top of the scene stack.
                reporter.reportWithScene(
                    event = JGOReportEventType.WEBVIEW,
                    scene = parameters.scene.sdk.lifecycle.peekSceneStackItem(),
                    message = "report from webview",
                    data = attributes,
                )
                return
            }
            // The report is not a JSON object; hand it back to the parser as is.
            parser.logUnparsed(reportJson)
        }
    }

    override fun setAttribute(attrKey: JGONodeAttributeKey, value: Any?) {
        when (attrKey) {
            JGONodeAttributeKey.WEBVIEWBOX_INCLUDE_URL -> {
                super.setAttribute(attrKey, value)
                // currentUrl follows each include URL write after the base has stored it; a null
                // value reaches JsUrl.optional as null.
                currentUrl.set(JsUrl.optional(value?.toString()))
            }
            // Writes to these keys are dropped, so currentUrl changes through the include URL path
            // rather than directly.
            JGONodeAttributeKey.WEBVIEWBOX_CURRENT_URL,
            JGONodeAttributeKey.WEBVIEWBOX_LAST_MESSAGE,
            -> {} // ignore these
            else -> super.setAttribute(attrKey, value)
        }
    }

    /**
     * A disposed box skips all stop work; otherwise the base stops first, the pending job is
     * cancelled and the view time is reported.
     */
    override fun onStop() {
        if (disposed) return
        super.onStop()
        pendingJob?.cancel()
        reportViewTime()
    }

    /**
     * Answers the six webview keys with their properties and hands any other key to BaseBox.
     */
    override fun getAttributeParam(attrKey: JGONodeAttributeKey) = when (attrKey) {
        JGONodeAttributeKey.WEBVIEWBOX_INCLUDE_URL -> includeUrl
        JGONodeAttributeKey.WEBVIEWBOX_CURRENT_URL -> currentUrl
        JGONodeAttributeKey.WEBVIEWBOX_REQUEST_METHOD -> requestMethod
        JGONodeAttributeKey.WEBVIEWBOX_REQUEST_HEADERS -> requestHeaders
        JGONodeAttributeKey.WEBVIEWBOX_POST_DATA -> postData
        JGONodeAttributeKey.WEBVIEWBOX_LAST_MESSAGE -> lastMessage
        else -> super.getAttributeParam(attrKey)
    }

    companion object {
        val passThroughKeys = ReservedKeys.RESERVED_KEYS + setOf("sceneid", "report", "contentid")
        /**
         * Both request types keep a JSON value's toString text and leave null as null.
         */
        val postDataType = mappedType(AttrValueType.JSON_NULLABLE) { value -> value?.toString() }
        val requestHeadersType = mappedType(AttrValueType.JSON_NULLABLE) { value -> value?.toString() }
    }
}
