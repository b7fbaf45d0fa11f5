/*
 * Empty companion class, created once for the static field of InspectorDefault.
 */
package com.calreren.sdk.inspector;

public final class InspectorDefaultCompanion {}
