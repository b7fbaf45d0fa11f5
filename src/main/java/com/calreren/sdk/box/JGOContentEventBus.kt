package com.calreren.sdk.box

import dev.drewhamilton.poko.Poko

/** Coordinate communication between a content box and its parent */
@Poko
internal class JGOContentEventBus {
    val click = EventEmitter<ContentView.ContentClickMessage>()

    /**
     * Forwards a content click to whoever listens on click.
     */
    suspend fun publish(message: ContentView.ContentClickMessage) {
        click.emit(message)
    }
}
