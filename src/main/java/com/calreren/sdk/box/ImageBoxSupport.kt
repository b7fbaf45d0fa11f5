package com.calreren.sdk.box

import app.box.layout.AttrValueType
import app.box.layout.SceneComponent
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.util.JGOLogLevel

/** Resolves image sources to the URLs they load from. */
val BoxServices.performancemonitor: UrlBuilder get() = navigation

/** The sizes of the images loaded so far, by URL. */
val BoxServices.configstore: ImageSizeCache get() = nodeCache

/** The URL [source] loads from: a path starting with "/" is taken from the SDK's base URL. */
fun UrlBuilder.resolve(source: String): String = encodeUrl(source)

/** The size of the image at [url], if it is known. */
fun ImageSizeCache.load(url: String): ImageSize? = get(url)

/** Local log output of [message] at VERBOSE level. */
fun JGOLogger.logMessage(message: String) = log(JGOLogLevel.VERBOSE) { message }

/** A box-kept attribute that starts at the model's plain [value], as the natural image sizes do. */
fun AttrValueType.Companion.typedAttribute(box: BaseBox, key: JGONodeAttributeKey, valueType: SceneComponent, value: Int?): NodeAttributeProperty =
    runtimeAttribute(box, key, valueType, value)

/** The attribute's value in [context], or in the default context when there is none. */
fun NodeAttributeProperty.resolve(context: ExpressionContext?): Any? = resolve(context ?: ExpressionContext.DEFAULT)
