package com.calreren.sdk.box;

import com.calreren.android.ReentrantLockWrapper;
import com.calreren.sdk.util.Marker;
import java.util.LinkedHashMap;

/**
 * The in-memory level of an {@link ImageSizeCache}: the sizes seen so far by URL, the lock both
 * levels of the cache are read and written under, and the cache it belongs to.
 */
public final class TaggedHolder {
    public final Object lock = new ReentrantLockWrapper();
    public final Object primary = new LinkedHashMap<String, ImageSize>();
    public final Object owner;

    public TaggedHolder(Marker marker, Object owner) {
        this.owner = owner;
    }
}
