/*
 * An empty interface that declares no members.
 */
package com.calreren.sdk.infra;

public interface EventContext {}
