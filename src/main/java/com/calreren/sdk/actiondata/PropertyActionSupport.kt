package com.calreren.sdk.actiondata

import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.infra.JGOLifecycle
import com.calreren.sdk.network.JGOSceneDownloader
import com.calreren.sdk.property.JGOProperty
import java.util.concurrent.CancellationException

/*
 * What the property and navigation actions call on the app's services, under the names they call
 * it by.
 */

/**
 * Switches to [property] and restarts on scene [item] with content [trigger] (the property's start
 * when null); false when [property] is the active one already.
 */
internal suspend fun JGOLifecycle.applyChange(property: JGOProperty, item: JGOSceneId?, trigger: ContentId?): Boolean =
    changeProperty(property, item, trigger)

/**
 * Switches to [property] and restarts on scene [boxId] with content [contentId]; false, with
 * nothing done, when [property] is the active one already.
 */
internal suspend fun JGOLifecycle.openProperty(property: JGOProperty, boxId: JGOSceneId?, contentId: ContentId?): Boolean =
    changeProperty(property, boxId, contentId)

/** The downloader's running scene fetches. */
internal val JGOSceneDownloader.scope: SceneRequests get() = SceneRequests(this)

/** The running scene fetches of [downloader]. */
internal class SceneRequests(private val downloader: JGOSceneDownloader) {
    /** Cancels the running fetches; later fetches still run. */
    fun cancel(cause: CancellationException?) = downloader.cancelRequests()
}
