package com.calreren.sdk.util;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Abstract; implements java.util.Map and adds no members.
 */
public abstract class JGOMapBase implements Map, KMappedMarker {
}
