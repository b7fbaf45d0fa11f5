package com.calreren.sdk.actiondata

import app.modules.ExpressionContext
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.BoxParameters
import com.calreren.sdk.box.JGOScene
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.infra.LocaleManager2
import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.ui.FrameRateFactory
import com.calreren.sdk.ui.JGOTimePickerConfiguration
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.DateTime
import com.calreren.sdk.util.Duration2
import com.calreren.sdk.infra.JGOLocale
import kotlin.coroutines.CoroutineContext
import kotlinx.datetime.TimeZone
import values.dateValue

/*
 * The names that PICK_DATE (DatePickerAction, performDatePicker) reads the app's parts by.
 */

internal typealias ProgrammaticActionItem = JGOProgrammaticActionItem

/** The parameters that hold the box in its scene. */
internal val BaseBox.content: BoxParameters get() = holder

/** The settings that the scene's dates are read in. */
internal val JGOScene.config: SceneEnvironment get() = environment

/** The zone that a date text without an offset of its own is read in. */
internal val SceneEnvironment.dateParser: String get() = timeZone

/** The argument as an instant: a date text read in [timeZone], or milliseconds; null for none. */
internal fun NodeAttributeReader.parseNullableDate(timeZone: String?): Duration2? = dateValue(timeZone)

internal fun Duration2.compareWith(other: Duration2): Int = compareTo(other)

/** This instant moved into [min] to [max]; a missing bound does not limit it. */
internal fun Duration2.clampWithin(min: Duration2?, max: Duration2?): Duration2 = when {
    min != null && this < min -> min
    max != null && this > max -> max
    else -> this
}

/** The value of the box's attribute [key] in [context], null when the box has no such attribute. */
internal fun BaseBox.evaluate(key: JGONodeAttributeKey, context: ExpressionContext): Any? =
    getAttribute(key)?.evaluate(context)

internal val ExpressionContext.Companion.NULL: ExpressionContext get() = ExpressionContext.EMPTY

/** The date and time of [value] in the zone [timeZoneName], the device's when null. */
internal fun PhoneNumberService.parseNumber(value: Duration2?, timeZoneName: String?): DateTime =
    parseNumber(value, timeZoneName ?: TimeZone.currentSystemDefault().id)

/** The instant that [value] names in the pattern [format], read in [defaultValue] and the zone [timeZoneName]. */
internal fun PhoneNumberService.parseFromString(value: String, format: String, defaultValue: JGOLocale, timeZoneName: String?): Duration2? =
    parseFromString(value, format, defaultValue, timeZoneName)

/** The current locale, which dates are read and written in. */
internal val LocaleManager2.defaultValue: JGOLocale get() = currentLocale

internal val LocaleManager2.locale: JGOLocale get() = currentLocale

/** The dispatcher that the picker is shown from. */
internal val TaskExecutor.general: CoroutineContext get() = getDispatcher()

/** The picker's minute interval: [minuteInterval] when it divides an hour, else 1. */
internal fun JGOTimePickerConfiguration.Companion.frameRateFor(minuteInterval: Int?): JGOTimePickerConfiguration =
    FrameRateFactory.frameRateFor(minuteInterval)
