package com.calreren.sdk.util

/** The value read as a boolean by [ValueConverter.toBooleanOrNull]; null when it can't be told. */
fun Any?.inferredToBooleanOrNull(): Boolean? = ValueConverter.toBooleanOrNull(this)

/** The value read as a float by [ValueConverter.toFloatOrNull]; null when it is no number. */
fun Any?.inferredToFloatOrNull(): Float? = ValueConverter.toFloatOrNull(this)

/** The value read as a boolean by [ValueConverter.toBoolean]; what can't be told reads false. */
val Any?.asBoolean: Boolean
    get() = ValueConverter.toBoolean(this)
