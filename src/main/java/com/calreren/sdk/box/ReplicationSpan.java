/*
 * Interface with no members, implemented in this package by StaticSpan and DynamicSpans.
 */
package com.calreren.sdk.box;

public interface ReplicationSpan {
}
