package com.calreren.sdk.persistent

internal data class FloatValue(val value: Float) : SettingValue()
