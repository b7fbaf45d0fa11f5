/*
 * A final class with no state and no methods.
 */
package com.calreren.sdk.infra;

public final class ShadowMoveResult {}
