/*
 * Size spec with no value; DEFAULT is the shared instance.
 */
package com.calreren.sdk.ui;

public final class DefaultSize extends SizeSpec {
    public static final DefaultSize DEFAULT = new DefaultSize();
}
