/*
 * Attaches observers to the three slots of a ThreeSlotState during construction. A SceneObserver,
 * which also gets the monitor, the BoxRenderer, the node cache and the controller, goes on
 * pending. SceneSoundObserver instances with indices 0 and 1 go on completed and active. Each
 * observer receives this registry, whose entries map starts empty and keeps insertion order.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.infra.ObservableHolder;
import com.calreren.sdk.infra.ReadOnlyMarker;
import com.calreren.sdk.infra.ThreeSlotState;
import com.calreren.sdk.util.Marker;

import java.util.LinkedHashMap;

/**
 * Registers observers on the three slots of a ThreeSlotState.
 */
public final class BoxEventRegistry {
    public final LinkedHashMap entries = new LinkedHashMap<>();

    public BoxEventRegistry(
            ThreeSlotState events,
            ObservableHolder monitor,
            BoxRenderer threading,
            ReadOnlyMarker nodeCache,
            Marker controller
    ) {
        SceneObserver pendingObserver = new SceneObserver(
                this,
                monitor,
                threading,
                nodeCache,
                controller
        );
        events.pending.addObserver(pendingObserver);

        SceneSoundObserver screenState = new SceneSoundObserver(this, 0);
        events.completed.addObserver(screenState);

        SceneSoundObserver objectViewObserver = new SceneSoundObserver(this, 1);
        events.active.addObserver(objectViewObserver);
    }
}
