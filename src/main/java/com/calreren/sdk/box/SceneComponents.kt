package com.calreren.sdk.box

import app.box.layout.SceneComponent

/**
 * The value an attribute of this type holds before it is given one: the type's initial value.
 */
fun SceneComponent.defaultValue(): Any? = initialValue()
