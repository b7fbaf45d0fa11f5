/*
 * Holds one push message with a required title and an optional rest; the empty companion can host
 * extension functions.
 */
package com.calreren.sdk.box

data class JGOPushMessage(
    val title: String,
    val message: String?,
    val sceneId: SceneId?,
    val contentId: ContentId?,
    val smsKeyword: String?,
    val imageUrl: String?,
    val vars: Map<String, Any?>?
) {
    companion object
}
