/*
 * Ties a JGOVideoView's playback to its lifecycle: on start it marks the view started and asks it
 * to resume; on stop it clears that mark and pauses a player that was set to play.
 */
package com.calreren.sdk.android.ui.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class VideoLifecycleObserver implements LifecycleObserver {

    public final JGOVideoView video;

    public VideoLifecycleObserver(JGOVideoView jGOVideoView) {
        this.video = jGOVideoView;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        JGOVideoView jGOVideoView = this.video;
        // The started flag is set before resumeIfReady is called.
        jGOVideoView.isStarted = true;
        jGOVideoView.resumeIfReady();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        JGOVideoView jGOVideoView = this.video;
        jGOVideoView.isStarted = false;
        // resumeOnVisible is set only when the player was set to play, so a player that was
        // already paused is left unflagged.
        if (jGOVideoView.getPlayer().getPlayWhenReady()) {
            jGOVideoView.resumeOnVisible = true;
            jGOVideoView.getPlayer().setPlayWhenReady(false);
        }
    }
}
