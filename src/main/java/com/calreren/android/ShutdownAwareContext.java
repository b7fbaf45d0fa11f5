package com.calreren.android;

import com.calreren.sdk.util.Marker;

import shutdown.ShutdownHook;

public final class ShutdownAwareContext implements Marker
{
  public boolean shutdown;
  public final U6.e ioDispatcher;
  public final R6.d_2 mainDispatcher;
  
  /**
   * Each instance adds another JVM shutdown hook, and hooks are never removed here.
   */
  public ShutdownAwareContext()
  {
    Runtime.getRuntime().addShutdownHook(new ShutdownHook(this));
    this.ioDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
    this.mainDispatcher = S6.l.a.f;
  }
}
