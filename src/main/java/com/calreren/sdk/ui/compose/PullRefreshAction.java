/*
 * Pull-to-refresh trigger. It turns the shared refreshing flag on, and when the container's
 * refresh box qualifies, it hands that box's pending action to the scene's action queue. It then
 * starts the coroutine that ends the refresh.
 */
package com.calreren.sdk.ui.compose;

import com.calreren.sdk.actiondata.ActionParameters;
import com.calreren.sdk.box.BaseBox;
import com.calreren.sdk.box.PullToRefreshBox;
import com.calreren.sdk.infra.ActionQueue;
import com.calreren.sdk.ui.UiMarker;

// Marks the container as refreshing, enqueues the pull-to-refresh action if any, then launches the refresh coroutine.
public final class PullRefreshAction implements kotlin.jvm.functions.Function0<Object> {
    public final Object container;
    public final kotlinx.coroutines.CoroutineScope uiScope;
    public final androidx.compose.runtime.MutableState<Boolean> refreshing;

    public PullRefreshAction(UiMarker uiMarker, kotlinx.coroutines.CoroutineScope uiScope, androidx.compose.runtime.MutableState<Boolean> refreshing) {
        this.container = uiMarker;
        this.uiScope = uiScope;
        this.refreshing = refreshing;
    }

    @Override
    public final Object invoke() {
        // The flag is set first, so the refresh indicator shows even when no action gets queued
        // below.
        this.refreshing.setValue(Boolean.TRUE);
        // The container is held as Object and must be a BaseBox here; otherwise the cast throws
        // after refreshing is already true.
        BaseBox baseBox = (BaseBox) this.container;
        PullToRefreshBox pullToRefreshBox = baseBox.getPullToRefresh();
        // An action is queued only when a pull-to-refresh box exists and isHiddenBox reports it as
        // hidden, and only if that box holds non-null action parameters.
        if (pullToRefreshBox != null && BaseBox.Companion.isHiddenBox(pullToRefreshBox)) {
            PullToRefreshBox pullToRefreshBox2 = baseBox.getPullToRefresh();
            if (pullToRefreshBox2 != null) {
                ActionQueue actionQueue = pullToRefreshBox2.getContext().getScene().getContext().fileSystem;
                ActionParameters pendingAction = pullToRefreshBox2.actionParameters;
                if (pendingAction != null) {
                    actionQueue.enqueue(pendingAction);
                }
            }
        }
        // This line runs on every path that gets past the cast, so the end coroutine receives the
        // refreshing flag even when nothing was queued.
        PullRefreshEnd.launchRefreshEnd(this.uiScope, this.refreshing);
        return kotlin.Unit.INSTANCE;
    }
}
