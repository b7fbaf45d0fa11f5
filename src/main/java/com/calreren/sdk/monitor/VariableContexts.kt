package com.calreren.sdk.monitor

import com.calreren.android.MmkvStore
import com.calreren.sdk.actiondata.ObjectWrapper
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.persistent.PropertySettings
import evaluation.CoreKeysetContext
import property.PropertyCode

/** The clock that the variable's time source reads; the wall clock when it has none of its own. */
internal val CoreKeysetContext.clock: SessionClock
    get() = (timeSource as? CurrentTimeSource)?.clock ?: WallClock

private object WallClock : SessionClock

/** Stores [value] under [objectKey] for [property] in the store that this entry holds. */
internal fun ObjectWrapper<*>.putProperty(property: PropertyCode, objectKey: String, value: Any) {
    PropertySettings<Any>(this.value as MmkvStore).put(property, objectKey, value)
}

/** The value stored under [objectKey] for [property], or null. */
internal fun ObjectWrapper<*>.getProperty(property: PropertyCode, objectKey: String): Any? =
    PropertySettings<Any>(this.value as MmkvStore)[property, objectKey]
