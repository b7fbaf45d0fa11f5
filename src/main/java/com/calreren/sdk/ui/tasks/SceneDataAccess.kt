package com.calreren.sdk.ui.tasks

import app.box.layout.SceneData
import app.serialization.ValueModel
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.params.JGOTransition

/** The scene's template id, as [SceneData.templateId]. */
fun SceneData.getTemplateId(): JGOSceneId? = templateId

/** The scene's content id, as [SceneData.contentId]. */
fun SceneData.getContentId(): ContentId? = contentId

/** The transition to show the scene with, as [SceneData.transition]. */
fun SceneData.getTransition(): JGOTransition? = transition

/** The scene's parameters, as [SceneData.params]. */
fun SceneData.getParams(): ValueModel? = params
