package com.calreren.sdk.network;

/**
 * The companion of {@link EventSourceMonitor}. Declares no fields or methods.
 */
public final class EventSourceMonitorCompanion {}
