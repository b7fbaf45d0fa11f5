/*
 * Empty marker interface for the objects that InspectorHolder keeps.
 */
package com.calreren.sdk.inspector;

public interface InspectorTarget {
}
