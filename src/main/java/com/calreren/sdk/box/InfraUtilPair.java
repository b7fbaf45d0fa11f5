/*
 * Holds a JGOLogger and a TimestampConverter together. Both references are stored as given, with
 * no null checks.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.infra.JGOLogger;
import com.calreren.sdk.util.TimestampConverter;

/**
 * Pairs a JGOLogger with a TimestampConverter.
 */
public final class InfraUtilPair {
    public final JGOLogger infra;
    public final TimestampConverter util;

    public InfraUtilPair(JGOLogger infra, TimestampConverter util) {
        this.infra = infra;
        this.util = util;
    }
}
