/*
 * Empty final class with no fields or methods of its own.
 */
package com.calreren.sdk.integration.idscan;

public final class IDScanCompanion {
}
