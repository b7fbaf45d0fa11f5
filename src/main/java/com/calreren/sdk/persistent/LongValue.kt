package com.calreren.sdk.persistent

internal data class LongValue(val value: Long) : SettingValue()
