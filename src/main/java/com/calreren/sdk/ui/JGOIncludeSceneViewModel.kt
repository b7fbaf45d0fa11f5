/*
 * Carries an included scene's root document, template id and optional transition, with data-class
 * value equality.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.params.JGOTransition

data class JGOIncludeSceneViewModel(
    val rootBox: Document,
    val templateId: SceneId,
    val transition: JGOTransition?
)
