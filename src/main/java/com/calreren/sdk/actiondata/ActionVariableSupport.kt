package com.calreren.sdk.actiondata

import com.calreren.sdk.box.JGOScene
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.monitor.DateType
import com.calreren.sdk.monitor.JGOVariableType
import com.calreren.sdk.monitor.Variable
import kotlinx.datetime.TimeZone

/*
 * What the actions call on variables and scenes, under the names they call it by.
 */

/** The type of the "app_review_requested" variable: a date. */
internal val DateType.APP_REVIEW_REQUEST: DateType get() = this

/** The app variable [name] that records an event, made with [defaultValue] when missing. */
internal fun VariableRepository.logEvent(
    name: String,
    type: JGOVariableType,
    defaultValue: Any?,
    persistable: Boolean,
): Variable = getOrCreateVariable(name, type, defaultValue, persistable)

/**
 * Records [currentTimestamp] as the time of the event; [immediate] applies it even when unchanged
 * and [blocking] stamps the last-updated time.
 */
internal fun Variable.markRead(currentTimestamp: Any?, immediate: Boolean, blocking: Boolean) =
    updateValue(currentTimestamp, isForcedUpdate = immediate, updateLastUpdated = blocking)

/** The environment a scene runs in: the device's. */
internal val JGOScene.environment: SceneEnvironment get() = SceneEnvironment

/** The device settings that scene dates are read in. */
internal object SceneEnvironment {
    /** The id of the device's current time zone. */
    val timeZone: String get() = TimeZone.currentSystemDefault().id
}
