/*
 * Constructing it launches a WatchConnectionPoll, given this monitor and the context, on the task
 * executor. The logger is not kept, and connected starts false.
 */
package com.calreren.android;

import android.content.Context;

import com.calreren.sdk.infra.JGOLogger;
import com.calreren.sdk.ui.tasks.TaskExecutor;

import watch.WatchMonitorApi;

public final class WatchMonitor
  implements WatchMonitorApi
{
  public boolean connected;

  public WatchMonitor(Context context, JGOLogger logger, TaskExecutor taskExecutor)
  {
    new WatchConnectionPoll(this, context).launchOn(taskExecutor);
  }
}
