/*
 * Carries no state or behaviour; ScopedStore exposes one instance as Companion.
 */
package com.calreren.sdk.infra;

public final class EmptyCompanion {
}
