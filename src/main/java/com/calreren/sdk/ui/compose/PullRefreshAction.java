package com.calreren.sdk.ui.compose;

import com.calreren.sdk.actiondata.ActionParameters;
import com.calreren.sdk.box.BaseBox;
import com.calreren.sdk.box.BaseBoxCompanion;
import com.calreren.sdk.box.PullToRefreshBox;
import com.calreren.sdk.infra.ActionQueue;
import com.calreren.sdk.ui.UiMarker;

// Marks the container as refreshing, enqueues the pull-to-refresh action if any, then launches the refresh coroutine.
public final class PullRefreshAction implements C6.a_2 {
    public final Object container;
    public final S6.d_2 uiScope;
    public final androidx.compose.runtime.X_2 refreshing;

    public PullRefreshAction(UiMarker uiMarker, S6.d_2 uiScope, androidx.compose.runtime.X_2 refreshing) {
        this.container = uiMarker;
        this.uiScope = uiScope;
        this.refreshing = refreshing;
    }

    @Override
    public final Object invoke() {
        // Refreshing goes true before anything else, so it is set even when no action is queued.
        this.refreshing.setValue(Boolean.TRUE);
        // The cast throws ClassCastException if the marker is not a BaseBox.
        BaseBox baseBox = (BaseBox) this.container;
        PullToRefreshBox pullToRefreshBox = baseBox.pullRefresh;
        // The action is enqueued only when the pull-refresh box exists and isHiddenBox returns
        // true for it.
        if (pullToRefreshBox != null && BaseBoxCompanion.isHiddenBox(pullToRefreshBox)) {
            // The field is read again and null-checked before it is used.
            PullToRefreshBox pullToRefreshBox2 = baseBox.pullRefresh;
            if (pullToRefreshBox2 != null) {
                ActionQueue actionQueue = pullToRefreshBox2.context.host.scene.actionQueue;
                ActionParameters pendingAction = pullToRefreshBox2.pendingAction;
                // A null pending action enqueues nothing, but the coroutine below still launches.
                if (pendingAction != null) {
                    actionQueue.enqueue(pendingAction);
                }
            }
        }
        kotlinx.coroutines.C_2.y(this.uiScope, null, null, new CalrerenScrollContainerKt$CalrerenScrollContainer$pullRefreshState$1$1(this.refreshing, null), 3);
        return p6.u_2.a;
    }
}
