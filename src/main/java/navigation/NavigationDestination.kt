package navigation

import app.box.layout.SceneDataValue
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId

/** Builds the destinations that navigation actions go to. */
object NavigationDestination {
    /** The scene of [sceneId] showing [contentId], with no transition nor parameters. */
    fun create(sceneId: JGOSceneId, contentId: ContentId?): SceneDataValue = navigationTarget(sceneId, contentId)
}
