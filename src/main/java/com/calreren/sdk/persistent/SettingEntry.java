/*
 * Declares an empty interface; implementing it requires no methods.
 */
package com.calreren.sdk.persistent;

public interface SettingEntry {}
