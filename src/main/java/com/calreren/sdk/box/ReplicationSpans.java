/*
 * Pairs header/footer span data with the ReplicationSpan used for the replicated items, using
 * value equality over both parts.
 */
package com.calreren.sdk.box;

import java.util.Map;

public final class ReplicationSpans {
    public final Object headerFooter;
    public final ReplicationSpan replicants;

    public ReplicationSpans(Map map, ReplicationSpan replicationSpan) {
        // Stored as Object although it is built from a Map; equals and hashCode rely only on the
        // Map's own equals and hashCode.
        this.headerFooter = map;
        this.replicants = replicationSpan;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReplicationSpans) {
                ReplicationSpans replicationSpans = (ReplicationSpans) obj;
                // Compares headerFooter first and returns early, so replicants is compared only
                // when the header/footer data already match.
                if (!this.headerFooter.equals(replicationSpans.headerFooter)) {
                    return false;
                }
                if (!this.replicants.equals(replicationSpans.replicants)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * hash(headerFooter) + hash(replicants); for example, hashes of 2 and 5 give
        // 67.
        return this.replicants.hashCode() + this.headerFooter.hashCode() * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Spans(headerFooter=");
        sb.append(this.headerFooter);
        sb.append(", replicants=");
        sb.append(this.replicants);
        sb.append(')');
        return sb.toString();
    }
}
