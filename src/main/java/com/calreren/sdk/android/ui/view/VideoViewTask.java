/*
 * Runs a deferred action on a JGOVideoView, chosen by mode: mode 0 applies the view's current
 * source again through setSource, and any other mode calls pollSeekTime.
 */
package com.calreren.sdk.android.ui.view;

public final class VideoViewTask implements Runnable {

    public final int mode;

    public final JGOVideoView video;

    public VideoViewTask(JGOVideoView jGOVideoView, int i) {
        this.mode = i;
        this.video = jGOVideoView;
    }

    @Override
    public final void run() {
        JGOVideoView jGOVideoView = this.video;
        switch (this.mode) {
            case 0:
                String source = jGOVideoView.source;
                // With no source set, mode 0 does nothing.
                if (source != null) {
                    jGOVideoView.setSource(source);
                }
                break;
            default:
                int seekStep = JGOVideoView.DEFAULT_SEEK_STEP;
                jGOVideoView.pollSeekTime();
                break;
        }
    }
}
