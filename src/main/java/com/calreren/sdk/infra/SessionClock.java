/*
 * Empty interface declaring no methods.
 */
package com.calreren.sdk.infra;

public interface SessionClock {}
