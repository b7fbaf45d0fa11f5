/*
 * Carries no state or behaviour; ViewStateHolder exposes one instance as Companion.
 */
package com.calreren.sdk.infra;

public final class ResultCompanion {
}
