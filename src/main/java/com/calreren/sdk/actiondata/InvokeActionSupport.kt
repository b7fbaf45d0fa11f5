package com.calreren.sdk.actiondata

import app.modules.ExpressionContext
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.JGOTimerBox

/*
 * What an invoke reads on the boxes it runs, under the names it reads it by.
 */

/** The context of a read outside any expression: nothing on the stack, no variables. */
val ExpressionContext.Companion.EXPRESSION: ExpressionContext get() = EMPTY

/** Whether the box is live in [context]: not disposed, and visible there. */
fun BaseBox.hasContext(context: ExpressionContext): Boolean = isDefined(context)

/** The handler the timer runs when it fires, which an invoke of the box runs too. */
val JGOTimerBox.params: ActionParameters? get() = timerSource.parameters
