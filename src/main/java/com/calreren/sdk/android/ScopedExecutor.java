package com.calreren.sdk.android;

import com.calreren.sdk.ui.tasks.TaskExecutor;

import java.util.concurrent.Executor;

public final class ScopedExecutor implements Executor
{
    public final JGOAndroidLocationMonitor monitor;
    
    public ScopedExecutor(final JGOAndroidLocationMonitor monitor) {
        this.monitor = monitor;
    }
    
    @Override
    public final void execute(final Runnable runnable) {
        final JGOAndroidLocationMonitor$startLocationUpdates$1$1 jgoAndroidLocationMonitor$startLocationUpdates$1$1 = new JGOAndroidLocationMonitor$startLocationUpdates$1$1(runnable, null);
        TaskExecutor.launchBackgroundDefault(this.monitor.uiTaskRunner, jgoAndroidLocationMonitor$startLocationUpdates$1$1);
    }
}
