package com.calreren.sdk.network;

/**
 * Companion of JGOEagerFileCache.Scope, as Kotlin declares it: no members of its own.
 */
public final class ScopeCompanion {
}
