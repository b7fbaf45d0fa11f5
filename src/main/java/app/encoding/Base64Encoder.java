/*
 * Passes two flags and a Kotlin Base64 padding option unchanged to the BaseCodec constructor.
 */
package app.encoding;

import kotlin.io.encoding.Base64;

public final class Base64Encoder extends BaseCodec {
   public Base64Encoder(boolean firstFlag, boolean secondFlag, Base64.PaddingOption paddingOption) {
      super(firstFlag, secondFlag, paddingOption);
   }
}
