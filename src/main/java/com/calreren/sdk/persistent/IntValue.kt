package com.calreren.sdk.persistent

internal data class IntValue(val value: Int?) : SettingValue()
