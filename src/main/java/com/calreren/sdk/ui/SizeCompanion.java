/*
 * Empty companion type with no members and no state.
 */
package com.calreren.sdk.ui;

public final class SizeCompanion {
}
