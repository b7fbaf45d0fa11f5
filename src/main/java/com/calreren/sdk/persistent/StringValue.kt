/*
 * Wraps a nullable string as a SettingValue, keeping null as is.
 */
package com.calreren.sdk.persistent

internal data class StringValue(val value: String?) : SettingValue()
