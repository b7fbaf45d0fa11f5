package com.calreren.sdk.actiondata

import app.serialization.ValueModel
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.params.JGOTransition

interface ActionData
{
    /**
     * Boxed Integer, so callers must allow for a null result.
     */
    val index: Int?

    val boxData: ContentId?

    val boxConfig: JGOSceneId?

    val params: ValueModel?

    val transitionName: JGOTransition?
}
