/*
 * Keeps the navigator and router it is given and creates one ObservableSource per holder, exposed
 * as both pendingSlot and activeSlot, so the two fields always refer to the same object.
 */
package com.calreren.sdk.infra;

import com.calreren.sdk.box.ObservableSource;

public final class ViewStateHolder {
    public static final ResultCompanion Companion = new ResultCompanion();
    public final SyncState navigator;
    public final SceneRoot router;
    public final ObservableSource pendingSlot;
    public final ObservableSource activeSlot;

    public ViewStateHolder(JGOLogger logger, SyncState navigator, SceneRoot router) {
        this.navigator = navigator;
        this.router = router;
        pendingSlot = new ObservableSource();
        // Both slots share the same source.
        activeSlot = pendingSlot;
    }
}
