/*
 * Holds a shutdown flag and two coroutine dispatchers: Dispatchers.Default in ioDispatcher, and
 * the immediate main dispatcher. Construction also registers a JVM ShutdownHook built with this
 * object.
 */
package com.calreren.android;

import com.calreren.sdk.util.Marker;

import shutdown.ShutdownHook;

public final class ShutdownAwareContext implements Marker
{
  public boolean shutdown;
  public final kotlinx.coroutines.CoroutineDispatcher ioDispatcher;
  public final kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher;
  
  public ShutdownAwareContext()
  {
    Runtime.getRuntime().addShutdownHook(new ShutdownHook(this));
    this.ioDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
    // The immediate variant runs a task at once when the caller is already on the main thread,
    // instead of posting it.
    this.mainDispatcher = kotlinx.coroutines.Dispatchers.getMain().getImmediate();
  }
}
