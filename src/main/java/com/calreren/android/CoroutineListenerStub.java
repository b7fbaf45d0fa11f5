/*
 * A SessionClock implementation that declares no members of its own.
 */
package com.calreren.android;

import com.calreren.sdk.infra.SessionClock;

public final class CoroutineListenerStub implements SessionClock {}
