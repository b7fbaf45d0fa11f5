package com.calreren.sdk.network;

public interface NetworkObserver {
}
