package com.calreren.sdk.box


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
    // Properties, not nested objects: a nested object Method would compile to a class of the Java enum's name.
    val Destination = WebviewDestinationNames
}

/** JGOWebviewBox.Destination: the request method enum by its nested name. */
object WebviewDestinationNames {
    val Method = WebviewMethodNames
}

/** JGOWebviewBox.Destination.Method: the request methods. */
object WebviewMethodNames {
    val GET: `JGOWebviewBox$Destination$Method` = `JGOWebviewBox$Destination$Method`.GET
    val POST: `JGOWebviewBox$Destination$Method` = `JGOWebviewBox$Destination$Method`.POST
}

/** The replicator box, as the layer that lays out its items names it. */
typealias ReplicatorBoxModel = JGOReplicatorBox

/** A box as the holder of child boxes that a pager page or list item draws. */
typealias ContainerBox = BaseBox
