/*
 * Value object holding a millisecond count, with equality and hash on that count and text such as
 * UpTo(millis=500).
 */
package com.calreren.sdk.ui;

import reporting.ErrorReporter;

public final class UpToMillis extends ErrorReporter {
    public final int millis;
    public UpToMillis(int millis)
    {
        this.millis = millis;
    }
    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("UpTo(millis=");
        Integer logic = millis;
        sb.append(logic);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
            return true;
        boolean zero = other instanceof UpToMillis;
        if (!zero)
            return false;
        UpToMillis upToMillis = (UpToMillis) other;
        return millis == upToMillis.millis;
    }

    /**
     * The hash is the count itself, so UpToMillis(500) hashes to 500, which is consistent with
     * equals.
     */
    @Override
    public final int hashCode()
    {
        return millis;
    }
}
