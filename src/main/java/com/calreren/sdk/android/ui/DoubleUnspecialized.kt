package com.calreren.sdk.android.ui

import app.box.layout.SceneComponent

/**
 * The spec of a Double attribute: its values go through [component], and it starts at
 * [defaultValue] while the box model leaves it unset.
 */
@Suppress("FunctionName")
fun DoubleUnspecialized(component: SceneComponent, defaultValue: Double): BoxAttributeRange =
    BoxAttributeRange(7, component, defaultValue)
