package com.calreren.sdk.util

/** The value as a sequence (a list, array, sequence, ...), or null when it is not one. */
fun Any?.toSequence(): Sequence<Any?>? = ValueConverter.toSequence(this)
