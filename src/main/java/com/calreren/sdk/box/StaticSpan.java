/*
 * ReplicationSpan with a single fixed integer span, compared by that integer.
 */
package com.calreren.sdk.box;

import text.StringBuilders;

public final class StaticSpan implements ReplicationSpan {
    public final int span;

    @Override
    public final String toString() {
        // The text is built from the Static(span= prefix, the span value and a closing
        // parenthesis.
        return StringBuilders.appendAndBuild(new StringBuilder("Static(span="), this.span, ')');
    }

    public StaticSpan(int i) {
        this.span = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StaticSpan) {
                if (this.span == ((StaticSpan) obj).span) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The span itself is the hash, so StaticSpan(3) hashes to 3; this agrees with equals,
        // which compares only span.
        return this.span;
    }
}
