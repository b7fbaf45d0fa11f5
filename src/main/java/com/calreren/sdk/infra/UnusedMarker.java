/*
 * Has no fields or methods, so it carries no data beyond its type.
 */
package com.calreren.sdk.infra;

public final class UnusedMarker {
}
