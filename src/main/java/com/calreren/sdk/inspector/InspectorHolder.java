/*
 * Immutable wrapper around a single target fixed at construction; null is not rejected.
 */
package com.calreren.sdk.inspector;

public final class InspectorHolder {
    public final InspectorTarget target;
    public InspectorHolder(InspectorTarget target) {
      this.target = target;
    }
}
