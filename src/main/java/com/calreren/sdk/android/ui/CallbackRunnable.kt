package com.calreren.sdk.android.ui

import app.box.layout.BoxTypeProvider
import app.box.layout.ConstantKeyword
import app.box.layout.CssKeyword
import app.box.layout.SceneComponent
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ExpressionContext
import com.calreren.sdk.util.TimestampConverter

/**
 * kind 7 is an attribute spec: the component b that an attribute's values go through, and c, the
 * value the attribute starts with. The two-argument form carries a form field box (b) and the
 * expression context (c) to the validators of that box.
 */
class CallbackRunnable(val kind: Int, val b: Any?, val c: Any?) : SceneComponent, BoxTypeProvider {
    constructor(b: Any?, c: Any?) : this(0, b, c)

    /**
     * Kind 1 lays out an attribute as the value of another one, b: an offset bound that follows
     * its intrinsic bound.
     */
    constructor(property: NodeAttributeProperty) : this(1, property, null)

    override val type: CssKeyword
        get() = (b as NodeAttributeProperty).source?.type ?: ConstantKeyword.INSTANCE

    override fun layout(
        attributeBinder: AttributeBinder,
        nodeAttributeProperty: NodeAttributeProperty,
        expressionContext: ExpressionContext,
    ): Any? = (b as NodeAttributeProperty).resolve(expressionContext)

    // Throws ClassCastException unless this is a spec.
    val component: SceneComponent
        get() = b as SceneComponent

    override fun initialValue(): Any? = c

    override fun finish(value: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? =
        component.finish(value, converter, context)

    override fun update(value: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? =
        component.update(value, converter, context)

    /**
     * The same component starting from [value].
     */
    override fun toSpec(value: Any?): CallbackRunnable = CallbackRunnable(7, component, value)
}
