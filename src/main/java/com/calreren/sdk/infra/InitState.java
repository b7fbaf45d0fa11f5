/*
 * Empty final class with no members; it holds no state.
 */
package com.calreren.sdk.infra;

public final class InitState {}
