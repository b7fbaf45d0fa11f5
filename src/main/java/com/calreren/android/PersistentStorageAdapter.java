package com.calreren.android;

import com.calreren.sdk.infra.JGOLogger;
import com.calreren.sdk.location.fences.JGOFence;
import com.calreren.sdk.persistent.JGOPersistentStore;
import com.calreren.sdk.persistent.LocalStore;
import com.calreren.sdk.persistent.PersistentSettings;

import property.PropertyCode;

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

  /** Writes the fences of the property to its fences file; a failed write is logged. */
  @Override
  public void saveFences(PropertyCode propertyCode, java.util.Map fences) {
    try {
      settings.write(propertyCode, fences);
    } catch (JGOPersistentStore.IOException e) {
      dispatcher.logError(e);
    }
  }

  /** The fences read back from the property's fences file; null when none or unreadable. */
  @Override
  @SuppressWarnings("unchecked")
  public java.util.Map<String, JGOFence> loadFences(PropertyCode propertyCode) {
    try {
      return (java.util.Map<String, JGOFence>) settings.read(propertyCode, "fences");
    } catch (JGOPersistentStore.IOException e) {
      dispatcher.logError(e);
      return null;
    }
  }
}
