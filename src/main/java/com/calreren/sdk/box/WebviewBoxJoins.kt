package com.calreren.sdk.box

import app.box.layout.AttrValueType
import app.box.layout.SceneComponent
import app.modules.ModelJsonCodec
import app.script.JsUrl
import bridge.WebviewMessageAction
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.infra.DeepLinkManager
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JsDataInjector

/*
 * The web view box's attributes and services under the names its binder (DefinitionLambda kind 24),
 * its web view and the web view's clients read them by.
 */

/** The request method attribute: GET unless it names POST. */
internal val WebviewBox.httpMethod: NodeAttributeProperty get() = requestMethod

/** The post data attribute: the fields the page is posted (its map of strings). */
internal val WebviewBox.postParams: NodeAttributeProperty get() = postData

/** The request headers attribute: a map of strings. */
internal val WebviewBox.headers: NodeAttributeProperty get() = requestHeaders

/** The action a link or page message of the web view stands for; see [UriParser.parse]. */
fun WebviewBox.Companion.parse(uri: String?, scheme: String): WebviewMessageAction = UriParser.parse(uri, scheme)

/** A value that comes as JSON and is kept as it is (a map, a list, a string, ...). */
internal val AttrValueType.Companion.JSON_NULLABLE: SceneComponent get() = AttrValueType.NULLABLE_NONE

/** The link of [href], or null for none. */
internal fun JsUrl.UrlCompanion.optional(href: String?): JsUrl? = href?.takeIf { it.isNotBlank() }?.let { JsUrl(it) }

/** What answers the data a page asks for: the script that hands the data to the page. */
internal val BoxServices.dataProvider: JsDataInjector get() = threading

/** The script that hands the data named [dataType] to the page. */
internal fun JsDataInjector.resolve(dataType: String): String = getData(dataType)

/** Where a scene link's data, parameters and fragment go: the deep link state. */
internal val BoxServices.navigator: DeepLinkManager get() = scheduler

/** Keeps a scene link's [data], [params] and [fragment] as the deep link that [uri] opened. */
internal fun DeepLinkManager.navigate(data: String?, params: Map<String, String>?, fragment: String?, uri: String) =
    updateDeepLink(data, params?.let { LinkedHashMap(it) }, fragment, uri)

/** The variable [name] of the environment, or null. */
internal fun VariableRepository.getVariable(name: String) = findVariable(name)

/** A JSON object's members, or null for text that is no JSON object (see [ModelJsonCodec.decodeMap]). */
@Suppress("UNCHECKED_CAST")
internal fun ModelJsonCodec.parseObject(source: String): Map<String, Any?>? = decodeMap(source) as Map<String, Any?>?

/** Logs text that was to be a JSON object and is none. */
internal fun ModelJsonCodec.logUnparsed(source: String) = JGOLogger.logMessage("Not a JSON object: $source")
