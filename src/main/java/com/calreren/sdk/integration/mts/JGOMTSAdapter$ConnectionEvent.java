/*
 * Lists four connection events and exposes them through a Kotlin EnumEntries list that is built
 * once from values() when the class loads.
 */
package com.calreren.sdk.integration.mts;

public enum JGOMTSAdapter$ConnectionEvent {
  CONNECT,
  PENDING_USER_DISCONNECT,
  DISCONNECT,
  DISABLED;

  private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries getEntries() {
    return $ENTRIES;
  }
}
