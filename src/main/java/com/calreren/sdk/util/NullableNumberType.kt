package com.calreren.sdk.util

import app.box.layout.SceneComponent
import layout.NumberType

/** The nullable form of [type]: unset or unconvertible values read as null. */
@Suppress("FunctionName")
fun ObjectWrapper(type: NumberType): SceneComponent = type.of(null)
