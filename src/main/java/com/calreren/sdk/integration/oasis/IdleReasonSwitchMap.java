/*
 * Builds a table from idle-reason ordinals to case numbers 1 to 6, in the order inactive, ended
 * remotely, connect failed, disconnect failed, disconnected and scan timeout, so that switches on
 * the reason can branch on fixed numbers.
 */
package com.calreren.sdk.integration.oasis;

public abstract class IdleReasonSwitchMap {
  public static final int[]
      $SwitchMap$com$calreren$sdk$integration$oasis$JGOOasisConnection$State$Idle$Reason;

  static {
    // Sized to the enum's length at runtime so that every ordinal has a slot; reasons that are not
    // listed keep 0.
    int[] mapping = new int[JGOOasisConnectionStateIdleReason.values().length];
    // A constant missing at runtime raises NoSuchFieldError, which is swallowed so that the rest
    // of the table still builds.
    try {
      mapping[JGOOasisConnectionStateIdleReason.INACTIVE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JGOOasisConnectionStateIdleReason.ENDED_REMOTELY.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JGOOasisConnectionStateIdleReason.CONNECT_FAILED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JGOOasisConnectionStateIdleReason.DISCONNECT_FAILED.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JGOOasisConnectionStateIdleReason.DISCONNECTED.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JGOOasisConnectionStateIdleReason.SCAN_TIMEOUT.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$com$calreren$sdk$integration$oasis$JGOOasisConnection$State$Idle$Reason = mapping;
  }
}
