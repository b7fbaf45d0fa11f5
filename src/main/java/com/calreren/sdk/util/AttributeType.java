package com.calreren.sdk.util;

/**
 * Declares no members; JGOTime exposes an instance as its Companion.
 */
public final class AttributeType {
}
