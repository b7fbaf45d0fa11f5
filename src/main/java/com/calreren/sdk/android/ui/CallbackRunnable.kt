package com.calreren.sdk.android.ui

import android.content.Context
import app.box.layout.BoxTypeProvider
import com.calreren.sdk.infra.PermissionManager
import com.calreren.sdk.infra.PermissionPrompts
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

    /**
     * Kind 2 holds the sound that push notifications play: the context whose assets hold the
     * sound files ([activity]) and the player that plays the last one ([value]).
     */
    constructor(activity: Context) : this(2, activity, null)

    /**
     * Kind 3 checks the app's permissions when the main activity resumes (checkPermissions): the
     * permission manager (b) and the prompts that read the levels the system grants now (c).
     */
    constructor(
        permissionManager: PermissionManager,
        prompts: PermissionPrompts,
        @Suppress("UNUSED_PARAMETER") host: Any?,
    ) : this(3, permissionManager, prompts)

    /** Kind 2: the context whose assets hold the sounds. */
    val activity: Any?
        get() = b

    /** Kind 2: the media player of the sound played last, null before the first. */
    var value: Any? = null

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
