/*
 * Empty companion type; PaddingSpec holds one shared instance of it.
 */
package com.calreren.sdk.ui;

public final class PaddingCompanion {
}
