/*
 * Defines two variable scopes, SCENE and ENV. getEntries returns the same list of both scopes,
 * built once when the class loads.
 */
package com.calreren.sdk.actiondata;

public enum JGOADSetVariable$JsVariableScope {
    SCENE,
    ENV;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final JsVariableScopeCompanion Companion = new JsVariableScopeCompanion();

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
