package com.calreren.sdk.persistent

/* The setting values, as SettingsStore2 names them. */

internal typealias StringSettingValue = StringValue
internal typealias BooleanSettingValue = BooleanValue
internal typealias FloatSettingValue = FloatValue
