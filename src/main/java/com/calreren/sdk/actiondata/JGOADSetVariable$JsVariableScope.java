package com.calreren.sdk.actiondata;

/**
 * The ordinals of SCENE and ENV fix the indexes used by JsVariableScopeSwitchMap.
 */
enum JGOADSetVariable$JsVariableScope {
    SCENE,
    ENV;

    private static final enums.EnumEntryList $ENTRIES = kotlin.enums.a_2.a(values());
    public static final JsVariableScopeCompanion Companion = new JsVariableScopeCompanion();

    public static enums.EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
