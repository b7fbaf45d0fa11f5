/*
 * A ReadOnlyMarker implementation that declares no members of its own.
 */
package com.calreren.android;

import com.calreren.sdk.infra.ReadOnlyMarker;

public final class InfraListenerStub implements ReadOnlyMarker {}
