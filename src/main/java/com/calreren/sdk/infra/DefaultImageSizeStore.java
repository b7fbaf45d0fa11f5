package com.calreren.sdk.infra;

import com.calreren.android.MmkvStore;
import com.calreren.sdk.persistent.ImageSize;
import com.calreren.sdk.persistent.ImageSizeStore;
import com.calreren.sdk.persistent.StoredImageSize;

/** The image size store over the "image_sizes" entry of {@link ImageSizesStore}. */
public final class DefaultImageSizeStore implements ImageSizeStore {
    public final Storage storage;

    public DefaultImageSizeStore(ImageSizesStore store) {
        this.storage = new Storage(store.imageSizes);
    }

    /** Saves and loads sizes by URL, in the {@link ImageSize} form the entry's codec writes. */
    public static final class Storage {
        private final MmkvStore entry;

        Storage(MmkvStore entry) {
            this.entry = entry;
        }

        public void save(StoredImageSize size, String url) {
            entry.put(new ImageSize(size.url, size.width, size.height), url);
        }

        /** The size saved for url, or null when none is. */
        public StoredImageSize load(String url) {
            ImageSize size = (ImageSize) entry.get(url);
            return size == null ? null : new StoredImageSize(size.getUrl(), size.getWidth(), size.getHeight());
        }
    }
}
