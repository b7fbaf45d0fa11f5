package com.calreren.sdk;

public interface JGOSDKCallback {}
