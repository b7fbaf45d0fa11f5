package com.calreren.sdk.infra;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Guard every access to entries with lock. LinkedHashMap is unsynchronized and keeps insertion
 * order.
 */
public final class LockedMap {
    public final ReentrantLock lock = new ReentrantLock();
    public final LinkedHashMap entries = new LinkedHashMap<>();
}
