/*
 * Marker interface whose only member exposes the shared companion singleton.
 */
package com.calreren.sdk.inspector;

public interface Inspector {
    public static final InspectorCompanion Companion = InspectorCompanion.instance;
}
