package com.calreren.sdk.util

/** The value as a variable's Boolean: see [ValueConverter.toBoolean]. */
fun Any?.toBoolean(): Boolean = ValueConverter.toBoolean(this)
