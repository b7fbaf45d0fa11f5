/*
 * Sets up analytics work in its constructor. It observes the user reset signal through a
 * CaseObserver on this reporter, launches a background job given the scene root and this reporter,
 * and then subscribes a CaseObserver wrapping the SdkReporter to its queue.
 */
package com.calreren.sdk.report;

import com.calreren.sdk.android.ui.CaseObserver;
import com.calreren.sdk.box.ObservableSource;
import com.calreren.sdk.infra.SceneRoot;
import com.calreren.sdk.infra.UserStateCleaner;
import com.calreren.sdk.ui.tasks.TaskExecutor;

public final class AnalyticsReporter {
    /**
     * Created with the object, so the queue already exists when the constructor subscribes to it.
     */
    public final ObservableSource queue = new ObservableSource();
    /** The system bar themes of what the root shows last, status bar first. */
    public kotlin.Pair lastSystemBarUpdate;

    public AnalyticsReporter(UserStateCleaner userStateCleaner, SceneRoot sceneRoot, TaskExecutor taskExecutor, SdkReporter sdkReporter) {
        userStateCleaner.getResetSignal().observe(new CaseObserver(this, 8));
        // Launched on the default background launcher with the scene root and this reporter; the
        // last argument is null.
        TaskExecutor.launchBackgroundDefault(taskExecutor, new JGOAnalyticsEvents$2(sceneRoot, this, null));
        // Subscribed only after the launch call above returns.
        this.queue.subscribe(new CaseObserver(sdkReporter, 9));
    }
}
