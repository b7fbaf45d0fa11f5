/*
 * Maps the current connection state to the next one, with the kind code choosing the transition
 * and the target supplying the data that the new state needs.
 */
package com.calreren.sdk.integration.oasis;

import kotlin.jvm.functions.Function1;
import java.util.Map;

public final class OasisStateMapper implements Function1 {
  public final int kind;

  public final Object target;

  public OasisStateMapper(Object obj, int kind) {
    this.kind = kind;
    this.target = obj;
  }

  @Override
  public final Object invoke(Object state) {
    // Kinds 0 and 1 ignore the incoming state; kind 2 casts it to Connecting and any other kind
    // casts it to ConnectedInRange, so the caller must pass a matching state.
    switch (this.kind) {
      case 0:
        return new Scanning(((Connect) this.target).getExtraSubmitParams());
      case 1:
        PairWithCode pairWithCode = (PairWithCode) this.target;
        return new Connecting(
            pairWithCode.passcode, null, (Map) pairWithCode.extraSubmitParams);
      case 2:
        return new ConnectedInRange(
            (PairedSession) this.target, ((Connecting) state).getPeripheralId());
      default:
        return new ConnectedOutOfRange(
            ((ConnectedInRange) state).getSession(), (String) this.target);
    }
  }
}
