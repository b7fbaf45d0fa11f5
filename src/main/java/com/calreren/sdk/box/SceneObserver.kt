/*
 * Watches scenes as they appear and puts a SceneAudio for each one into the registry's entries,
 * keyed by the scene. Each SceneAudio is built from the collaborators given to the observer and
 * from that scene's own disposables.
 */
package com.calreren.sdk.box

import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.ReadOnlyMarker
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.Observer
import subscription.SubscriptionSet

internal class SceneObserver(
    private val registry: BoxEventRegistry,
    private val loader: ObservableHolder,
    private val nodeFactory: BoxRenderer,
    private val handler: ReadOnlyMarker,
    private val options: Marker,
) : Observer<JGOScene> {
    override fun observe(scene: JGOScene) {
        // A second call for the same scene replaces its entry. Passing the scene's disposables
        // means whatever SceneAudio registers there is disposed when JGOScene.destroy runs.
        registry.entries[scene] = SceneAudio(
            registry = loader,
            nodeFactory = nodeFactory,
            context = handler,
            options = options,
            disposables = scene.disposables,
        )
    }

    /** A scene's sounds, under the names that the observer gives their parts. */
    private fun SceneAudio(
        registry: ObservableHolder,
        nodeFactory: BoxRenderer,
        context: ReadOnlyMarker,
        options: Marker,
        disposables: SubscriptionSet,
    ) = SceneAudio(holder = registry, scene = nodeFactory, scope = context, marker = options, subscriptions = disposables)
}
