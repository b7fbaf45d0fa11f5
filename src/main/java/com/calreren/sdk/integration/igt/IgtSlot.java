/*
 * Value object for a slot index. Equality and hash code both come from the int index alone, so two
 * slots with the same index are equal and hash alike.
 */
package com.calreren.sdk.integration.igt;

public final class IgtSlot {

    public static final IgtSlotCompanion Companion = new IgtSlotCompanion();
    public final int index;

    public IgtSlot(int index) {
      this.index = index;
    }

    public final boolean equals(Object other) {
      if (this != other) {
        if (other instanceof IgtSlot) {
          if (this.index == ((IgtSlot)other).index)
            return true;
        }
      } else {
        return true;
      }
      return false;
    }

    public final String toString() {
      // Masking with 0xffffffffL widens the index to long; for example, index -1 prints as
      // JGOIGTSlot(index=4294967295).
      int i = this.index;
      StringBuilder sb = new StringBuilder();
      sb.append("JGOIGTSlot(index=");
      // the index is printed as an unsigned value
      sb.append(String.valueOf(i & 0xffffffffL));
      sb.append(")");
      return sb.toString();
    }

    public final int hashCode() {
      return this.index;
    }
  }
