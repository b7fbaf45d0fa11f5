package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.Composer
import com.calreren.sdk.box.BoxBase
import com.calreren.sdk.ui.ImageLayerViewModel
import com.calreren.sdk.ui.JGOTraySceneViewModel
import com.calreren.sdk.ui.compose.ImageLayerContainer
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Runs one of five actions, chosen by type, with first and second as stored arguments; tag is
 * unused. Types 0 to 3 call a composable with p1 as the Composer and ignore p2. Type 4, built by
 * the secondary constructor, stores each coroutine context element it receives into an array.
 */
class ComposeLambdaAdapter(
    @Suppress("UNUSED_PARAMETER") tag: Int,
    val type: Int,
    val first: Any?,
    val second: Any?,
) : Function2<Any?, Any?, Any?> {

    // collects the elements of a coroutine context into an array
    constructor(elements: Array<CoroutineContext?>, index: Ref.IntRef) : this(0, 4, elements, index)

    /**
     * A cast fails with ClassCastException if first, second or p1 does not match the type's
     * expected classes.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (type) {
            0 -> {
                JGOBoxLayer(
                    first as BoxBase,
                    second as Function2<*, *, *>,
                    p1 as Composer,
                    androidx.compose.runtime.c_2.Z(1),
                )
            }

            1 -> {
                (first as JGOMainComposeLayout).AppContent(
                    second as AppViewState,
                    p1 as Composer,
                    androidx.compose.runtime.c_2.Z(73),
                )
            }

            2 -> {
                (first as JGOMainComposeLayout).renderSection(
                    second as JGOTraySceneViewModel?,
                    p1 as Composer,
                    androidx.compose.runtime.c_2.Z(65),
                )
            }

            3 -> {
                ImageLayerContainer(
                    first as ImageLayerViewModel,
                    second as androidx.compose.runtime.internal.a_2,
                    p1 as Composer,
                    androidx.compose.runtime.c_2.Z(49),
                )
            }

            else -> {
                // In type 4, p1 is ignored and p2 must be a context element.
                val element = p2 as CoroutineContext.Element
                // The index is read and then increased, so calls fill consecutive slots: with the
                // IntRef at 0, the first element goes to slot 0 and the IntRef becomes 1. An array
                // that is too short throws ArrayIndexOutOfBoundsException.
                @Suppress("UNCHECKED_CAST")
                (first as Array<CoroutineContext?>)[(second as Ref.IntRef).element++] = element
            }
        }
        // Every branch returns Unit.
        return Unit
    }
}
