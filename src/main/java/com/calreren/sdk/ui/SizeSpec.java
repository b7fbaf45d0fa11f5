/*
 * Base for size specs; Companion refers to the shared JGOSizeResolver instance.
 */
package com.calreren.sdk.ui;

public abstract class SizeSpec {
    public static final JGOSizeResolver Companion = JGOSizeResolver.INSTANCE;
}
