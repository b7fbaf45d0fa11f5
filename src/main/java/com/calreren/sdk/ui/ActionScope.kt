package com.calreren.sdk.ui

/**
 * What an ActionHandler runs against: the host that can show the system pickers and the share
 * sheet. Each call suspends until the user is done and throws CancellationException when the user
 * backs out.
 */
interface ActionScope {
    suspend fun capturePhoto(options: JGOCaptureOptions): String

    suspend fun selectDocument(options: JGOCaptureOptions): String

    suspend fun selectImage(options: JGOCaptureOptions): String

    suspend fun share(data: JGOShareData): JGOShareDestination
}
