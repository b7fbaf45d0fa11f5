/*
 * Dispatches a raw Eddystone frame on its first byte: 0 builds an EddystoneUid from the whole
 * array, 16, 32, 48 or 64 are rejected as not implemented, and any other byte is rejected as
 * unknown.
 */
package com.calreren.sdk.integration.oasis;

public final class EddystoneFrameParser {
  public static final EddystoneFrameParser instance = new EddystoneFrameParser();

  public static EddystoneUid parseFrame(byte[] frame) {
    byte b1 = frame[0];
    if (b1 == 0) {
      return new EddystoneUid(frame);
    } else if (b1 == 16 || b1 == 32 || b1 == 48 || b1 == 64) {
      throw new IllegalArgumentException("Not implemented");
    } else {
      throw new IllegalArgumentException("Unknown frame type for EddyStone");
    }
  }
}
