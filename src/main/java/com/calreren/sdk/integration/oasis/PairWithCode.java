/*
 * Carries a pairing passcode and extra submit parameters as a value object; equality, hashing and
 * text output are all based on both fields.
 */
package com.calreren.sdk.integration.oasis;

import java.util.Map;

public final class PairWithCode {
  public final String passcode;
  public final Object extraSubmitParams;

  public PairWithCode(String passcode, Map map) {
    this.passcode = passcode;
    this.extraSubmitParams = map;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof PairWithCode)) return false;
    PairWithCode pairWithCode = (PairWithCode) obj;
    // Both fields must be non-null, because equals and hashCode call methods on them directly and
    // would otherwise throw NullPointerException.
    return this.passcode.equals(pairWithCode.passcode)
        && this.extraSubmitParams.equals(pairWithCode.extraSubmitParams);
  }

  @Override
  public final String toString() {
    return new StringBuilder("PairWithCode(passcode=")
            .append(this.passcode)
            .append(", extraSubmitParams=").append(this.extraSubmitParams).append(')').toString();
  }

  @Override
  public final int hashCode() {
    return this.extraSubmitParams.hashCode() + (this.passcode.hashCode() * 31);
  }
}
