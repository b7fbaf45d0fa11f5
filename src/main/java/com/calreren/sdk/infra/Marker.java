/*
 * An empty interface; MarkerImpl's shared instance implements it.
 */
package com.calreren.sdk.infra;

public interface Marker {}
