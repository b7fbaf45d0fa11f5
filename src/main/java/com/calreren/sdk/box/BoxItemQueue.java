package com.calreren.sdk.box;

/**
 * Holds a thread-safe Stately collection.
 */
public final class BoxItemQueue {
    /**
     * Created with the queue; the reference is final and never replaced.
     */
    public final co.touchlab.stately.collections.c_2 items = new co.touchlab.stately.collections.c_2();
}
