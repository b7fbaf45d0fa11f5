/*
 * Empty companion type; NavStack keeps one shared instance.
 */
package com.calreren.sdk.ui;

public final class NavStackCompanion {
}
