package com.calreren.sdk.actiondata

import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId

/**
 * Gives an action its layout, its metrics and its target node.
 */
interface ActionNodeSource {
    val layout: ContentId?

    val metrics: JGOSceneId?

    val targetNode: BaseBox?
}
