package com.calreren.sdk.ui

import com.calreren.sdk.network.ConfigDispatcher

/**
 * The bindings that dispatcher adds to a new [AttributeBuilder].
 */
fun AttributeBuilder(dispatcher: ConfigDispatcher): AttributeBuilder =
    AttributeBuilder(dispatcher as Function1<Any?, Any?>)
