/*
 * Groups four persisted settings entries for variables, all taken from one settings backend: the
 * variable specs, their values, and when each was last updated and last requested. Each entry is
 * created once in the constructor and wrapped in an ObjectWrapper held in a final field.
 */
package com.calreren.sdk.infra;

import app.util.ListUtils;

import com.calreren.android.MmkvStore;
import com.calreren.sdk.actiondata.ObjectWrapper;
import com.calreren.sdk.persistent.JGOPersistedVariableSpec;
import com.calreren.sdk.persistent.SettingsBackend;
import com.calreren.sdk.persistent.SettingsObserver;

public class VariableStore implements SettingsObserver {
    public final ObjectWrapper variables;
    public final ObjectWrapper variableValue;
    public final ObjectWrapper variableLastUpdated;
    public final ObjectWrapper variableLastRequested;

    public VariableStore(SettingsBackend backend) {
        // Only the variables entry is given a serializer, JGOPersistedVariableSpec's, which
        // converts stored specs to and from objects.
        MmkvStore storeA = ListUtils.createSerializedEntry(backend, "variables", JGOPersistedVariableSpec.Companion.serializer());
        this.variables = new ObjectWrapper(storeA);
        MmkvStore storeB = ListUtils.createValueEntry(backend, "variable_value");
        this.variableValue = new ObjectWrapper(storeB);
        // The last-updated and last-requested entries use the same timestamp helper and differ
        // only by key.
        MmkvStore storeC = ListUtils.createTimestampEntry(backend, "variable_last_updated");
        this.variableLastUpdated = new ObjectWrapper(storeC);
        MmkvStore storeD = ListUtils.createTimestampEntry(backend, "variable_last_requested");
        this.variableLastRequested = new ObjectWrapper(storeD);
    }
}
