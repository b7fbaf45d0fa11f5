/*
 * Turns a link string into an action. A null or empty string and any unknown scheme become
 * OtherAction, and the "back" forms become BackAction. Links under calreren or the given scheme
 * become a data request, a scene link or a report, and any other link there throws
 * URLDecodeException.
 */
package com.calreren.sdk.box

import com.calreren.sdk.util.parseQuery
import action.ActionData as UriAction
import io.ktor.http.URLDecodeException

object UriParser {
    @Throws(URLDecodeException::class)
    fun parse(uri: String?, scheme: String): UriAction {
        // Null and empty input both become OtherAction with an empty string, so callers never get
        // null.
        if (uri.isNullOrEmpty()) {
            return OtherAction("")
        }

        when {
            // Only these exact forms, in any letter case, mean back, so "back?x=1" falls through
            // to the later branches.
            uri.equals("back", ignoreCase = true) ||
                    uri.equals("http://back", ignoreCase = true) ||
                    uri.equals("http://back/", ignoreCase = true) ||
                    uri.equals("https://back", ignoreCase = true) ||
                    uri.equals("https://back/", ignoreCase = true) -> return BackAction

            uri.startsWith("calreren:", ignoreCase = true) ||
                    uri.startsWith("$scheme:", ignoreCase = true)
            -> {
                val path = uri.substringAfter("$scheme:")
                    .substringAfter("calreren:")
                    .substringAfter("//")

                when {
                    path.startsWith("getCalrerenData:") -> {
                        val key = path.substring(startIndex = "getCalrerenData:".length)
                        return GetDataAction(key = key)
                    }

                    else -> {}
                }

                // Query keys are matched case-sensitively, so both spellings of the id keys are checked
                val params = parseQuery(
                    path
                        .substringAfter("?")
                        .substringBefore("#")
                )

                // A blank report counts as absent, both for the scene link and when choosing
                // ReportAction.
                val report = params["report"]?.takeUnless { it.isBlank() }
                val sceneId = params["sceneId"] ?: params["sceneid"]
                val sceneSource = JGOSceneId.parse(sceneId)
                val contentId = params["contentId"] ?: params["contentid"]
                val contentSource = ContentId.parse(contentId)

                // A valid scene id wins over a report. With neither, the link throws instead of
                // falling back to OtherAction.
                return when {
                    sceneSource != null -> {
                        SceneAction(
                            sceneId = sceneSource,
                            contentId = contentSource,
                            reportJson = report,
                            smsKeyword = params["smsKeyword"],
                            data = params["data"],
                            back = params["back"]?.toIntOrNull(),
                            params = params
                                .filterKeys { it !in SceneLinkKeys.reserved }
                                .takeUnless { it.isEmpty() },
                            fragment = path
                                .substringAfter("#", "")
                                .takeUnless { it.isBlank() },
                            uri = uri,
                        )
                    }

                    !report.isNullOrBlank() -> {
                        ReportAction(report)
                    }

                    else -> {
                        throw URLDecodeException(
                            message = "Unrecognized calreren: URI '$uri'",
                        )
                    }
                }
            }

            else -> return OtherAction(uri)
        }
    }
}
