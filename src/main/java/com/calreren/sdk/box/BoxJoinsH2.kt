package com.calreren.sdk.box

import com.calreren.android.EnumValueType

/** The push interactor, by the name its coroutine parts take as receiver. */
typealias JGOPushInteractor = PushInteractor

/** The animator that runs the attribute animations of the scene's boxes. */
val BoxServices.animator: JGOAnimator get() = pushHandler

/**
 * The value type of an enum attribute: [keys] are the constants, [mapper] gives the text a
 * scene spells each one with, and [default] is the value while none is given.
 */
fun <E : Enum<E>> enumAttributeType(keys: Array<E>, mapper: (E) -> String, default: E): EnumValueType<E> =
    EnumValueType(keys, mapper, default)

/** The constant the attribute holds while no value is given. */
fun <E : Enum<E>> EnumValueType<E>.defaultValue(): E = default

/** Forgets the views of the scene's boxes; the scene itself lives on. */
fun JGOScene.reset() = node.releaseView()
