package com.calreren.sdk.box;

import com.calreren.sdk.util.Marker;

public final class BoxController extends VariableStore {
    /**
     * The marker is passed unchanged to VariableStore; this class adds nothing.
     */
    public BoxController(Marker controller) { super(controller); }

    /** Those told of every change of the controller's variables. */
    public ObservableSource getListeners() { return getChangeObservers(); }
}
