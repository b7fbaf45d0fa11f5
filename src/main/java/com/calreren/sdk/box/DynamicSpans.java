/*
 * ReplicationSpan backed by a list of spans, with equality, hashing and text all delegated to that
 * list.
 */
package com.calreren.sdk.box;

import java.util.ArrayList;

public final class DynamicSpans implements ReplicationSpan {
    public final ArrayList spans;

    public DynamicSpans(ArrayList arrayList) {
        // The list is kept by reference, so later changes to it also change this object's equality
        // and hash.
        this.spans = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DynamicSpans) {
                if (this.spans.equals(((DynamicSpans) obj).spans)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.spans.hashCode();
    }

    @Override
    public final String toString() {
        return "Dynamic(spans=" + this.spans + ")";
    }
}
