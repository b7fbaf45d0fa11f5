package com.calreren.sdk.persistent

internal data class BooleanValue(val value: Boolean) : SettingValue()
