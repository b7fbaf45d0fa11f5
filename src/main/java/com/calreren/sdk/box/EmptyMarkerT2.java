/*
 * Stateless final class; it has no members to keep in sync.
 */
package com.calreren.sdk.box;

public final class EmptyMarkerT2 {
}
