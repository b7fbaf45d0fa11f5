package com.calreren.sdk.network

import com.calreren.sdk.util.withLock
import app.box.layout.Observables
import com.calreren.sdk.box.SceneTemplate
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.network.models.JGOBoxModel
import com.calreren.sdk.network.models.JGOImageBoxModel

/**
 * Queues the image sources of every image box in the template (observable sources left out),
 * each once, and starts downloading them.
 */
internal fun BackgroundImageDownloader.fetchImages(template: SceneTemplate) {
    val urls = LinkedHashSet<String>()
    collectImageUrls(template.rootBox, urls)
    if (urls.isEmpty()) return
    withLock(queueLock) {
        for (url in urls) {
            if (!pendingUrls.contains(url)) {
                pendingUrls.add(url)
            }
        }
    }
    processQueue()
}

private fun collectImageUrls(box: JGOBoxModel, urls: MutableSet<String>) {
    val value = (box as? JGOImageBoxModel)?.imgSrc?.value as? String
    if (value != null && value.isNotBlank() && !Observables.isObservable(value, JGONodeAttributeKey.NONE)) {
        urls.add(value)
    }
    box.children.forEach { collectImageUrls(it, urls) }
}
