package app.lambda

import app.misc.EvalState

/**
 * An animated property of a layer: its value depends on how far the animation has run.
 */
interface PropertyRef {
    fun valueAt(state: EvalState): Any?
}
