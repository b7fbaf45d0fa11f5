/*
 * Wraps a single ended flag as a value object.
 */
package com.calreren.sdk.integration.oasis;

public final class SessionInfo {
  public final boolean ended;

  public SessionInfo(boolean ended) {
    this.ended = ended;
  }

  @Override
  public final int hashCode() {
    // Uses the same 1231 and 1237 constants as Boolean.hashCode, so the hash equals that of the
    // wrapped boolean.
    return this.ended ? 1231 : 1237;
  }

  @Override
  public final String toString() {
    return new StringBuilder("SessionInfo(ended=").append(this.ended).append(')').toString();
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    return (obj instanceof SessionInfo) && this.ended == ((SessionInfo) obj).ended;
  }
}
