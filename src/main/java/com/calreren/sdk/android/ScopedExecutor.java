/*
 * Executor that hands each submitted runnable to the location monitor's runPendingWork instead of
 * running it, leaving scheduling to that method.
 */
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
        this.monitor.runPendingWork(runnable);
    }
}
