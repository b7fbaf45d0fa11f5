package com.calreren.sdk.persistent;

/** Where an image size cache keeps the sizes it has seen across restarts. */
public interface ImageSizeStore {
}
