/*
 * Maps action-type ordinals to case numbers 1 to 3 for the three Oasis actions, so that a switch
 * can branch on fixed numbers; every other action type stays 0.
 */
package com.calreren.sdk.integration.oasis;

import com.calreren.sdk.actiondata.JGOActionType;

public abstract class ActionTypeSwitchMap {
  public static final int[] $SwitchMap$com$calreren$sdk$actiondata$JGOActionType;

  static {
    int[] mapping = new int[JGOActionType.values().length];
    // If a constant is missing from the enum at runtime, NoSuchFieldError is caught and its slot
    // is left at 0.
    try {
      mapping[JGOActionType.OASIS_CONNECT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JGOActionType.OASIS_PAIR.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JGOActionType.OASIS_DISCONNECT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$com$calreren$sdk$actiondata$JGOActionType = mapping;
  }
}
