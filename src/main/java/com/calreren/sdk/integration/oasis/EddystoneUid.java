/*
 * Holds a parsed Eddystone UID frame: the constructor copies fixed byte ranges out of the raw
 * frame, and equals, hashCode and toString compare and print the arrays by content rather than by
 * reference.
 */
package com.calreren.sdk.integration.oasis;

import java.util.Arrays;

public final class EddystoneUid implements EddystoneFrame {

  public final byte txPower;

  public final byte[] namespaceId;

  public final byte[] instanceId;

  public EddystoneUid(byte[] frame) {
    this.txPower = frame[1];
    // The upper bounds are exclusive, so bytes 2 to 11 form the 10-byte namespace and bytes 12 to
    // 17 the 6-byte instance; the frame must therefore hold at least 18 bytes.
    this.namespaceId = kotlin.collections.ArraysKt.copyOfRange(frame, 2, 12);
    this.instanceId = kotlin.collections.ArraysKt.copyOfRange(frame, 12, 18);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    EddystoneUid eddystoneUid = (EddystoneUid) obj;
    return this.txPower == eddystoneUid.txPower
        && Arrays.equals(this.namespaceId, eddystoneUid.namespaceId)
        && Arrays.equals(this.instanceId, eddystoneUid.instanceId);
  }

  @Override
  public final int hashCode() {
    // Follows the 31-multiplier pattern: with txPower 2 the inner term is namespaceHash + 62,
    // which is multiplied by 31 before the instance hash is added.
    return Arrays.hashCode(this.instanceId)
        + ((Arrays.hashCode(this.namespaceId) + (this.txPower * 31)) * 31);
  }

  @Override
  public final String toString() {
    return "JGOEddystoneUID(txPower="
        + ((int) this.txPower)
        + ", namespaceId="
        + Arrays.toString(this.namespaceId)
        + ", instanceId="
        + Arrays.toString(this.instanceId)
        + ")";
  }
}
