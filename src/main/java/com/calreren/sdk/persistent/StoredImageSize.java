package com.calreren.sdk.persistent;

/** The width and height recorded for the image at url, as an image size store keeps them. */
public final class StoredImageSize {
    public final String url;
    public final int width;
    public final int height;

    public StoredImageSize(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
