package navigation

import app.box.layout.SceneDataValue
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId

/** The scene of [templateId] showing [contentId], to navigate to with no transition nor parameters. */
fun navigationTarget(templateId: JGOSceneId, contentId: ContentId?): SceneDataValue =
    SceneDataValueInfo(templateId, contentId)
