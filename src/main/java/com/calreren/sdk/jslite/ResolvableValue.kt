package com.calreren.sdk.jslite

import app.modules.ExpressionContext

/**
 * A box model value that an expression reads as another value: a variable reads as its value or
 * its type's clock-based value; a scene's variable entry as its monitor's value; a monitor node as
 * its value parameter, then its default attribute, then its source's clock-based value.
 */
interface ResolvableValue {
    fun resolveIn(context: ExpressionContext): Any?
}
