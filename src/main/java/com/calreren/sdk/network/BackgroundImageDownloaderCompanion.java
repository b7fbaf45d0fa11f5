package com.calreren.sdk.network;

/**
 * The companion of {@link BackgroundImageDownloader}. Declares no fields or methods.
 */
public final class BackgroundImageDownloaderCompanion {}
