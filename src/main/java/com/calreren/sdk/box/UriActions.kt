package com.calreren.sdk.box

import action.ActionData

/**
 * A scene instance, under the short name most callers use.
 */
typealias Scene = JGOScene

/**
 * The actions a link decodes to, under the names UriParser and WebviewBox use.
 */
typealias GetDataAction = GetData
typealias ReportAction = Report
typealias OtherAction = Other

/**
 * A link that asks to go back ("back", "http://back/", ...).
 */
object BackAction : ActionData()

/**
 * The query keys a scene link reads itself; the others are passed on as the scene's parameters.
 */
internal object SceneLinkKeys {
    val reserved: Set<String> = setOf(
        "sceneId", "sceneid", "contentId", "contentid", "report", "smsKeyword", "data", "back",
    )
}
