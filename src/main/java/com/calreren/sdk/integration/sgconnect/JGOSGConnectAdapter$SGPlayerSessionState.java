/*
 * Lists five player-session states from IDLE to ENDED, exposed as a Kotlin EnumEntries list cached
 * at class load.
 */
package com.calreren.sdk.integration.sgconnect;

public enum JGOSGConnectAdapter$SGPlayerSessionState {
  IDLE,
  CREATING,
  CREATED,
  ENDING,
  ENDED;

  private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries getEntries() {
    return $ENTRIES;
  }
}
