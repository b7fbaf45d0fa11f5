/*
 * Inspector implementation with no behaviour, carrying its own companion object created at class
 * load.
 */
package com.calreren.sdk.inspector;

public final class InspectorDefault implements Inspector {
    public static final InspectorDefaultCompanion Companion= new
	    InspectorDefaultCompanion();
}
