package com.calreren.sdk.actiondata

import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.network.models.JGOSubmitModel

/**
 * Reports to the backend whether the beacon labelled [uid] was found ([isPresent]) while the
 * scene [templateId] with [contentId] was shown.
 */
internal suspend fun JGONetworkQueue.submit(
    uid: String,
    isPresent: Boolean,
    templateId: JGOSceneId,
    contentId: ContentId?,
): JGOSubmitModel = makeScannedBeaconRequest(uid, isPresent, templateId, contentId)

/** The variables the backend invalidated, which stop being fetched. */
internal val JGOSubmitModel.Data.ids: List<String>? get() = invalidates

/** The variables the backend sent back with their new values. */
internal val JGOSubmitModel.Data.variables: Map<String, String>? get() = vars
