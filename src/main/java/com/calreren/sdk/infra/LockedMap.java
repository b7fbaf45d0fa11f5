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

    /**
     * Runs block on entries while holding lock, and returns what block returns.
     */
    public <R> R withLock(kotlin.jvm.functions.Function1<? super LinkedHashMap, ? extends R> block) {
        lock.lock();
        try {
            return block.invoke(entries);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Stores value under key while holding lock; Kotlin callers write map[key] = value.
     */
    public void set(Object key, Object value) {
        lock.lock();
        try {
            entries.put(key, value);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The entries; callers read them only while holding lock.
     */
    public LinkedHashMap getMap() {
        return entries;
    }
}
