package com.calreren.sdk.util;

import java.util.Map;

import markers.MappedMarker;

/**
 * Abstract; implements both java.util.Map and j$.util.Map and adds no members.
 */
public abstract class JGOMapBase implements Map, MappedMarker, j$.util.Map {
}
