package com.calreren.sdk.network;

/**
 * The device's network as the request headers report it.
 */
public interface NetworkListener {
    /**
     * The mobile carrier as name/countryIso/operator, or "" when there is none.
     */
    kotlin.Lazy<String> getLazyValue();

    /**
     * The MAC address of the device, or null when it can't be read.
     */
    String getDeviceId();

    /**
     * The last network state seen, or null before the first connectivity change.
     */
    NetworkInfo2 getNetworkService();
}
