/*
 * Wraps one SdkContext, given at construction, in a final field.
 */
package com.calreren.sdk.infra;

import core.SdkContext;

public final class SettingsHolder {
    public final SdkContext settings;

    public SettingsHolder(SdkContext settings) {
        this.settings = settings;
    }
}
