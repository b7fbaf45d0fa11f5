package com.calreren.android;

import com.calreren.sdk.infra.JGOLogger;
import com.calreren.sdk.persistent.LocalStore;
import com.calreren.sdk.persistent.PersistentSettings;

/**
 * Holds settings and a logger; the dispatcher field contains the logger.
 */
public final class PersistentStorageAdapter
  implements LocalStore
{
  public final PersistentSettings settings;
  public final JGOLogger dispatcher;
  
  public PersistentStorageAdapter(PersistentSettings settings, JGOLogger logger)
  {
    this.settings = settings;
    this.dispatcher = logger;
  }
}
