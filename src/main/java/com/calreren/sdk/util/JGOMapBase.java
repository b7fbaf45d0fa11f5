package com.calreren.sdk.util;

import java.util.Map;

import markers.MappedMarker;

/**
 * Abstract; implements java.util.Map and adds no members.
 */
public abstract class JGOMapBase implements Map, MappedMarker {
}
