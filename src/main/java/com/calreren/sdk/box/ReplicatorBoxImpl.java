/*
 * VariableBinding subclass that passes all five constructor arguments straight to the superclass
 * and adds nothing of its own.
 */
package com.calreren.sdk.box;

import com.calreren.android.MmkvStore;
import com.calreren.sdk.util.Marker;
import app.modules.ModuleLookup;

public final class ReplicatorBoxImpl extends VariableBinding {
    public ReplicatorBoxImpl(Marker marker, MmkvStore mmkvStore, InfraUtilPair infraUtilPair, ModuleLookup moduleLookup, VariableStore variableStore) {
        super(marker, mmkvStore, infraUtilPair, moduleLookup, variableStore);
    }
}
