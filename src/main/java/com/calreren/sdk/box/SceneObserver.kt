package com.calreren.sdk.box

import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.ReadOnlyMarker
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.Observer

internal class SceneObserver(
    private val registry: BoxEventRegistry,
    private val loader: ObservableHolder,
    private val nodeFactory: BoxRenderer,
    private val handler: ReadOnlyMarker,
    private val options: Marker,
) : Observer<JGOScene> {
    /**
     * Each observed scene gets its own SceneAudio entry, tied to that scene's disposables.
     */
    override fun observe(scene: JGOScene) {
        registry.entries[scene] = SceneAudio(
            holder = loader,
            scene = nodeFactory,
            scope = handler,
            marker = options,
            subscriptions = scene.disposables,
        )
    }
}
