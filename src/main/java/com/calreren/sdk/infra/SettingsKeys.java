/*
 * Interface whose only member is the constant Companion, set to DateFormatResolver.INSTANCE.
 */
package com.calreren.sdk.infra;

public interface SettingsKeys {
    DateFormatResolver Companion = DateFormatResolver.INSTANCE;
}
