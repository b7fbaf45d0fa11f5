package com.calreren.sdk.ui;

/**
 * Companion of JGOEdges, as Kotlin declares it: no members of its own; the helpers on JGOEdges
 * are extension functions.
 */
public final class JGOBoxUtilsKt {
}
