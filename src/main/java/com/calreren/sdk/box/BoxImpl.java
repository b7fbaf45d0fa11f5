/*
 * VariableStore subclass that only forwards its Marker to the superclass constructor.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.util.Marker;

public final class BoxImpl extends VariableStore {
    public BoxImpl(Marker marker) {
        super(marker);
    }
}
