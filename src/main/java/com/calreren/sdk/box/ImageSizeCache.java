/*
 * Caches image pixel sizes by URL in two tiers: an in-memory LinkedHashMap held in a TaggedHolder,
 * and a persistent ImageSizeStore. put writes to the store and then to the map under the holder's
 * lock. get checks the map first, and on a miss it loads from the store and copies any hit back
 * into memory. Both methods ignore null or blank URLs.
 */
package com.calreren.sdk.box;

import com.calreren.android.ReentrantLockWrapper;
import com.calreren.sdk.infra.DefaultImageSizeStore;
import com.calreren.sdk.persistent.ImageSizeStore;
import com.calreren.sdk.persistent.StoredImageSize;
import com.calreren.sdk.util.Marker;
import java.util.LinkedHashMap;
import kotlin.text.StringsKt;

public final class ImageSizeCache {
    public final BoxServices services;
    public final ImageSizeStore persistence;
    public final TaggedHolder cache;

    public ImageSizeCache(BoxServices services, ImageSizeStore persistence, Marker marker) {
        this.services = services;
        this.persistence = persistence;
        // The holder gets this instance as its owner, and put and get reach the persistent store
        // back through cache.owner.
        cache = new TaggedHolder(marker, this);
    }

    /** Resolves an image source to the URL its size is kept under, as the preload loads it. */
    public UrlBuilder parent;

    public final void put(int width, int height, String url) {
        // A null or blank URL makes put return without writing anything, so such keys never reach
        // either tier.
        if (url != null && !StringsKt.isBlank(url)) {
            ImageSize size = new ImageSize(width, height);
            TaggedHolder cache = this.cache;
            ReentrantLockWrapper lock = (ReentrantLockWrapper) cache.lock;
            // get takes the same lock, so it can never run between the store write and the map
            // write.
            lock.lock();
            try {
                ImageSizeStore persistence = ((ImageSizeCache) cache.owner).persistence;
                StoredImageSize stored = new StoredImageSize(url, width, height);
                ((DefaultImageSizeStore) persistence).storage.save(stored, url);
                ((LinkedHashMap) cache.primary).put(url, size);
            } finally {
                lock.unlock();
            }
            return;
        }
    }

    // Looks in memory first, then in the persistent store
    public final ImageSize get(String url) {
        Object found = null;
        if (url != null && !StringsKt.isBlank(url)) {
            TaggedHolder cache = this.cache;
            ReentrantLockWrapper lock = (ReentrantLockWrapper) cache.lock;
            lock.lock();
            LinkedHashMap primary = (LinkedHashMap) cache.primary;
            try {
                Object size = primary.get(url);
                // On a memory miss the store is read, and a stored entry is put into the map so
                // later reads stay in memory. A miss in both tiers returns null and caches
                // nothing.
                if (size == null) {
                    StoredImageSize stored = (StoredImageSize) ((DefaultImageSizeStore) ((ImageSizeCache) cache.owner).persistence).storage
                            .load(url);
                    if (stored != null) {
                        size = new ImageSize(stored.width, stored.height);
                    } else {
                        size = null;
                    }
                    if (size != null) {
                        primary.put(url, size);
                        found = size;
                    }
                } else {
                    found = size;
                }
            } finally {
                lock.unlock();
            }
            return (ImageSize) found;
        }
        return null;
    }
}
