/*
 * Holds one eagerly created instance, shared through the Inspector interface's Companion field.
 */
package com.calreren.sdk.inspector;

public final class InspectorCompanion {
    public static final InspectorCompanion instance = new InspectorCompanion();
}
