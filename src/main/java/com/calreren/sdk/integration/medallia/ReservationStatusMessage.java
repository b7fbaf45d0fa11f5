/*
 * Builds one of four progress messages when invoked, choosing the wording by the kind code and
 * passing the stored value to a layout helper along with a fixed prefix and a trailing ellipsis.
 */
package com.calreren.sdk.integration.medallia;

import kotlin.jvm.functions.Function0;

public final class ReservationStatusMessage implements Function0 {

  public final int kind;
  public final String value;

  public ReservationStatusMessage(String str, int kind) {
    this.kind = kind;
    this.value = str;
  }

  @Override
  public final Object invoke() {
    // Kinds 0, 1 and 2 pick the form, check-in and check-out wording; any other kind, such as 3 or
    // -1, falls through to the folio message.
    switch (this.kind) {
      case 0:
        return layout.LayoutUtilsKt.appendTwoStrings(
            new StringBuilder("Showing form "), this.value, "...");
      case 1:
        return layout.LayoutUtilsKt.appendTwoStrings(
            new StringBuilder("Checking in reservation: "), this.value, "...");
      case 2:
        return layout.LayoutUtilsKt.appendTwoStrings(
            new StringBuilder("Checking out reservation: "), this.value, "...");
      default:
        return layout.LayoutUtilsKt.appendTwoStrings(
            new StringBuilder("Getting folio for reservation: "), this.value, "...");
    }
  }
}
