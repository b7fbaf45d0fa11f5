/*
 * Action payload that targets a scene by id. Only the scene id and uri are required; every other
 * field may be null.
 */
package com.calreren.sdk.box

import action.ActionData
import java.util.LinkedHashMap

public data class SceneAction(
    val sceneId: JGOSceneId,
    val contentId: ContentId?,
    val reportJson: String?,
    val smsKeyword: String?,
    val data: String?,
    val back: Int?,
    val params: Map<String, String>?,
    val fragment: String?,
    val uri: String
) : ActionData()
