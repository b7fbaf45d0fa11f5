/*
 * Declares an empty interface with no members at all.
 */
package com.calreren.sdk.infra;

public interface ObservableBox {}
