package com.calreren.sdk.box

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.infra.SessionClock

/** The pager box, by the name the layers that draw it use. */
typealias PagerBox = JGOPagerBox

/** The PDF box, by the name the layers that draw it use. */
typealias PdfBox = JGOPDFBox

/** The embed box, by the name the layers that draw it use. */
typealias EmbedBox = JGOEmbedBox

/** An event that an emit action publishes to the content boxes of the screen. */
typealias ContentEvent = JGOContentEvent

/** A push message as the SDK receives it. */
typealias PushMessage = JGOPushMessage

/**
 * Names the web view's request method enum by its nested name, as Kotlin callers write it:
 * `JGOWebviewBox.Destination.Method.POST`.
 */
object JGOWebviewBox {
    object Destination {
        object Method {
            val GET: `JGOWebviewBox$Destination$Method` = `JGOWebviewBox$Destination$Method`.GET
            val POST: `JGOWebviewBox$Destination$Method` = `JGOWebviewBox$Destination$Method`.POST
        }
    }
}

/** True once the box has been disposed with its scene. */
val BaseBox.isDestroyed: Boolean get() = isDisposed

/** Sets one of the box's attributes, as a set-property action asks. */
fun BaseBox.setNodeAttribute(key: JGONodeAttributeKey, value: Any?) = setAttribute(key, value)

/** The parameters the box was built with, which hold its scene. */
val BaseBox.owner: BoxParameters get() = parameters

/** The parameters the box was built with, which hold its scene. */
val BaseBox.holder: BoxParameters get() = parameters

/** The box's background colour attribute. */
val BaseBox.backgroundColor: NodeAttributeProperty get() = style.backgroundColor

/** The button's press action. */
val ButtonBox.params: ActionParameters? get() = action

/** The request method of the page load ("GET" or "POST"). */
val WebviewBox.httpMethod: NodeAttributeProperty get() = requestMethod

/** The form fields posted with the page load. */
val WebviewBox.postParams: NodeAttributeProperty get() = postData

/** The headers sent with the page load. */
val WebviewBox.headers: NodeAttributeProperty get() = requestHeaders

/** Those told of every change of the controller's variables. */
val BoxController.listeners: ObservableSource get() = changeObservers

/** The SDK services of the scene. */
val JGOScene.sdk: BoxServices get() = context

/** The builder of the backend's URLs. */
val BoxServices.endpoints: UrlBuilder get() = navigation

/** The environment's variables. */
val BoxServices.variableStore: VariableRepository get() = actionHandler

/** The session's clock. */
val BoxServices.clock: SessionClock get() = platform

/** The backend's base URL, with no trailing path. */
fun UrlBuilder.baseUrl(): String = getBaseUrl()

/** The id of the scene's template. */
val JGOScene.sceneId: JGOSceneId get() = templateId

/** The replicator box, as the layer that lays out its items names it. */
typealias ReplicatorBoxModel = JGOReplicatorBox

/** A box as the holder of child boxes that a pager page or list item draws. */
typealias ContainerBox = BaseBox

/** True when the replicator has any item, header or footer to show. */
val JGOReplicatorBox.hasContent: Boolean
    get() = replicatedChildren.isNotEmpty() || headerChildren.isNotEmpty() || footerChildren.isNotEmpty()
