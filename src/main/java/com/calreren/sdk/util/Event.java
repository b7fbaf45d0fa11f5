package com.calreren.sdk.util;

/**
 * Declares no members; JGOUnitDisplay exposes an instance as its Companion.
 */
public final class Event {
}
