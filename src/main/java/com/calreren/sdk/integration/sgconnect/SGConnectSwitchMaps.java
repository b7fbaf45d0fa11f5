/*
 * Builds ordinal-to-case-number tables for connection states, session states and action types,
 * each sized to its enum so that unlisted constants keep 0. The connection-state table is stored
 * in the public field when the static block finishes.
 */
package com.calreren.sdk.integration.sgconnect;

import com.calreren.sdk.actiondata.JGOActionType;

public abstract class SGConnectSwitchMaps {
  public static final int[]
      $SwitchMap$com$calreren$sdk$integration$sgconnect$JGOSGConnectAdapter$SGBLEConnectionState;

  static {
    // Case numbers follow switch order, not enum order: CONNECTING is 1 although it is the third
    // constant, and IDLE, the first constant, is 5.
    int[] connectionMapping = new int[JGOSGConnectAdapter$SGBLEConnectionState.values().length];
    // Each assignment is guarded, so a constant missing at runtime raises NoSuchFieldError, which
    // is caught and leaves that slot at 0.
    try {
      connectionMapping[JGOSGConnectAdapter$SGBLEConnectionState.CONNECTING.ordinal()] = 1;
    } catch (NoSuchFieldError e1) {
    }
    try {
      connectionMapping[JGOSGConnectAdapter$SGBLEConnectionState.SCANNING.ordinal()] = 2;
    } catch (NoSuchFieldError e1) {
    }
    try {
      connectionMapping[JGOSGConnectAdapter$SGBLEConnectionState.DISCONNECTING.ordinal()] = 3;
    } catch (NoSuchFieldError e1) {
    }
    try {
      connectionMapping[JGOSGConnectAdapter$SGBLEConnectionState.DISCONNECTED.ordinal()] = 4;
    } catch (NoSuchFieldError e1) {
    }
    try {
      connectionMapping[JGOSGConnectAdapter$SGBLEConnectionState.IDLE.ordinal()] = 5;
    } catch (NoSuchFieldError e1) {
    }
    try {
      connectionMapping[JGOSGConnectAdapter$SGBLEConnectionState.CONNECTED.ordinal()] = 6;
    } catch (NoSuchFieldError e1) {
    }
    // Session states get 1 to 5 in the order ENDING, ENDED, IDLE, CREATING, CREATED, which again
    // differs from their declaration order.
    int[] sessionMapping = new int[JGOSGConnectAdapter$SGPlayerSessionState.values().length];
    try {
      sessionMapping[JGOSGConnectAdapter$SGPlayerSessionState.ENDING.ordinal()] = 1;
    } catch (NoSuchFieldError e1) {
    }
    try {
      sessionMapping[JGOSGConnectAdapter$SGPlayerSessionState.ENDED.ordinal()] = 2;
    } catch (NoSuchFieldError e1) {
    }
    try {
      sessionMapping[JGOSGConnectAdapter$SGPlayerSessionState.IDLE.ordinal()] = 3;
    } catch (NoSuchFieldError e1) {
    }
    try {
      sessionMapping[JGOSGConnectAdapter$SGPlayerSessionState.CREATING.ordinal()] = 4;
    } catch (NoSuchFieldError e1) {
    }
    try {
      sessionMapping[JGOSGConnectAdapter$SGPlayerSessionState.CREATED.ordinal()] = 5;
    } catch (NoSuchFieldError e1) {
    }
    // SG_CONNECT maps to 1 and SG_DISCONNECT to 2; every other action type stays 0.
    int[] actionMapping = new int[JGOActionType.values().length];
    try {
      actionMapping[JGOActionType.SG_CONNECT.ordinal()] = 1;
    } catch (NoSuchFieldError e1) {
    }
    try {
      actionMapping[JGOActionType.SG_DISCONNECT.ordinal()] = 2;
    } catch (NoSuchFieldError e1) {
    }
    // The field is assigned only after all the connection slots have been filled.
    $SwitchMap$com$calreren$sdk$integration$sgconnect$JGOSGConnectAdapter$SGBLEConnectionState =
        connectionMapping;
  }
}
