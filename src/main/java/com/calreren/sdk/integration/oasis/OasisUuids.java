/*
 * Holds one service UUID built once from two decoded long halves.
 */
package com.calreren.sdk.integration.oasis;

import java.util.UUID;

public abstract class OasisUuids {

  public static final UUID serviceUuid =
      new UUID(util.LongDecoder.decode(0, 19), util.LongDecoder.decode(19, 36));
}
