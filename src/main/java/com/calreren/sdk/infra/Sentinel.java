/*
 * Has no fields or methods, so instances differ only by identity.
 */
package com.calreren.sdk.infra;

public final class Sentinel {
}
