/*
 * Receives messages that page script posts through the web view's JavaScript bridge and turns them
 * into queued app actions or a reply. Each message is decoded to a map by the scene's services,
 * stored as the box's last message and shown to the clipboard service. It is then matched in order
 * against press-handler lists, external-URL requests, route events and promise events. Actions go
 * onto the file-system service's queue instead of running here, and a reply, when one is built, is
 * posted back to the page.
 */
package com.calreren.sdk.android.ui.view

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.ExternalUrlAction
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.actiondata.NavigateBackAction
import com.calreren.sdk.box.WebviewBox
import app.serialization.ActionModel
import app.script.JsUrl

@Keep
internal class JsMessageListener(private val webView: JGOWebView) {
    companion object {
        private fun onJsResult(result: String?) {
        }

        private fun postMessageToWeb(webView: JGOWebView, json: String) {
            // The JSON text is inserted into the script and stringified there, so the page
            // receives it as a string message, posted with the '*' target origin.
            webView.evaluateJavascript("window.postMessage(JSON.stringify($json),'*');") { result ->
                onJsResult(result)
            }
        }
    }

    @JavascriptInterface
    fun postMessage(message: String?): Boolean {
        // This variant is for pages that call postMessage without an origin; it delegates with a
        // null origin.
        return postMessage(message, null)
    }

    @JavascriptInterface
    fun postMessage(message: String?, targetOrigin: String?): Boolean {
        var response: String? = null
        // Without a WebviewBox listener the message is ignored. Every return in this method is
        // true, so the page cannot tell handled messages from dropped ones.
        val box = webView.listener as WebviewBox? ?: return true
        val parameters = box.parameters
        val services = parameters.scene.services
        // Null and the literal "undefined" both decode as null, and the last-message state is
        // still updated with that null.
        val map = services.fonts.decodeMap(
            if (message == null || message == "undefined") null else message)

        box.lastMessage.update(map)

        if (map != null) {
            services.clipboard.onWebMessage(map)
            val pressHandlers = map["executePressHandlers"]
            if (pressHandlers is List<*>) {
                val host = (box.currentUrl.get() as JsUrl?)?.url?.host
                // Press handlers are only accepted from pages on the trusted domain
                if (host.isNullOrBlank() || host != "vendor.example" && !host.endsWith(".vendor.example")) {
                    return true
                }
                val actions = run {
                    // Handlers arrive either as a list of action lists or as one flat action list.
                    // For example, [[a],[b]] yields two actions while [a,b] yields one, and
                    // entries whose parameters cannot be created are dropped.
                    if (pressHandlers.firstOrNull() is List<*>) {
                        pressHandlers.filterIsInstance<List<*>>().mapNotNull { actions ->
                            ActionParameters.createParameters(
                                box, ActionModel(actions), JGOCauseType.CT_UNKNOWN)
                        }
                    } else {
                        ActionParameters.createParameters(
                            box, ActionModel(pressHandlers), JGOCauseType.CT_UNKNOWN)
                                ?.let { listOf(it) }
                            ?: listOf()
                    }
                }
                val fileSystem = services.fileSystem
                actions.forEach { action ->
                    fileSystem.enqueue(action)
                }
            } else if (map["type"] == "OPEN_EXTERNAL_URL") {
                // Here the URL sits under data.url. The open_url event below reads it from the top
                // level and also rejects blank values.
                val data = map["data"] as? Map<*, *>
                val onPress = data?.get("url")?.toString()
                if (onPress != null) {
                    services.fileSystem.enqueueAction(JGOActionType.HTTP,
                        ExternalUrlAction(onPress))
                }
            } else if (map["event"] == "open_url") {
                val onPress = map["url"]?.toString()?.takeIf { it.isNotBlank() }
                if (onPress != null) {
                    services.fileSystem.enqueueAction(JGOActionType.HTTP,
                        ExternalUrlAction(onPress))
                }
            } else if ("ROUTE".equals(map["event"]?.toString(), ignoreCase = true)) {
                when (map["action"]) {
                    "GoBack", "PromoBackButton" -> {
                        services.fileSystem.enqueueAction(
                            JGOActionType.NAVIGATE_BACK,
                            NavigateBackAction(null, JGOCauseType.CT_WEBVIEW)
                        )
                    }
                }
            } else if ("PROMISE".equals(map["event"]?.toString(), ignoreCase = true)) {
                when (map["action"]) {
                    "GameGoBack" -> {
                        services.fileSystem.enqueueAction(
                            JGOActionType.NAVIGATE_BACK,
                            NavigateBackAction(null, JGOCauseType.CT_WEBVIEW)
                        )
                    }
                    "RetrieveGeoMicroFenceData" -> {
                        // This is the only branch that sets a response: empty geofence and
                        // microfence lists in a Promise reply.
                        response = services.fonts.encodeMap(
                            mapOf(
                                "event" to "Promise",
                                "action" to "RetrieveGeoMicroFenceData",
                                "params" to mapOf(
                                    "data" to mapOf(
                                        "geofence" to listOf<String>(),
                                        "microfence" to listOf<String>()
                                    )
                                )
                            )
                        )
                    }
                }
            }
        }

        val json = response
        if (!json.isNullOrBlank()) {
            // The post moves script evaluation onto the web view's thread, since bridge methods
            // are called on a background thread.
            webView.post {
                postMessageToWeb(webView, json)
            }
        }
        return true
    }
}
