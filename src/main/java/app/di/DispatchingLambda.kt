/*
 * Runs one of thirty fixed two-argument bodies against the single captured value in target, with
 * the integer i fixed at construction choosing the body. Most bodies require a to be an i_2 and b
 * an Int, then pass target, a and a value from c_2.Z to one rendering function and return
 * p6.u_2.a. Branch 27 instead adds a Float to a FloatRef, and branch 0 returns the GeneralUtils
 * object. The selector and target are vals, so a given instance always runs the same body on the
 * same captured value.
 */
package app.di

import androidx.compose.runtime.c_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.internal.a_2
import androidx.compose.ui.input.pointer.o_2
import composables.EffectComposables
import com.calreren.sdk.android.ui.compose.ComposeLayersKt
import com.calreren.sdk.android.ui.compose.EffectLambda
import com.calreren.sdk.android.ui.compose.JGOMainComposeLayout
import com.calreren.sdk.android.ui.compose.PdfLayers
import com.calreren.sdk.ui.AppViewModel
import com.calreren.sdk.ui.BoxItem
import com.calreren.sdk.ui.ThemeSpec
import com.calreren.sdk.ui.UiElementB
import com.calreren.sdk.ui.UiElementC
import com.calreren.sdk.ui.UiElementD
import com.calreren.sdk.ui.UiElementE
import com.calreren.sdk.ui.UiElementF
import com.calreren.sdk.ui.UiElementG
import com.calreren.sdk.ui.UiElementH
import com.calreren.sdk.ui.UiElementI
import com.calreren.sdk.ui.UiElementJ
import com.calreren.sdk.ui.UiElementK
import com.calreren.sdk.ui.UiElementL
import com.calreren.sdk.ui.UiElementM
import com.calreren.sdk.ui.UiElementN
import com.calreren.sdk.ui.UiElementO
import com.calreren.sdk.ui.UiElementP
import com.calreren.sdk.ui.UiElementQ
import com.calreren.sdk.ui.UiElementR
import com.calreren.sdk.ui.UiElementS
import com.calreren.sdk.ui.UiElementT
import com.calreren.sdk.ui.UiElementU
import com.calreren.sdk.ui.UiToggleable
import com.calreren.sdk.ui.VisibilityState
import com.calreren.sdk.ui.compose.ViewModelComposablesKt
import com.calreren.sdk.infra.Infra
import com.calreren.sdk.util.ComposableLambdas
import com.calreren.sdk.util.GeneralUtils
import kotlin.jvm.internal.Ref.FloatRef

/**
 * Several two-argument lambda bodies merged into one class; [i] selects the body and
 * [target] holds the value the selected body captured.
 */
class DispatchingLambda(@JvmField val target: Any?, @JvmField val i: Int) : C6.e {

    /**
     * Secondary constructor that takes the selector before the captured value and discards its
     * leading Int, so DispatchingLambda(5, 3, x) builds the same object as DispatchingLambda(x,
     * 3).
     */
    constructor(ignored: Int, i: Int, target: Any?) : this(target, i)

    /**
     * Every branch casts a, b and target before use, so passing the wrong types for the selected
     * branch throws ClassCastException instead of doing nothing.
     */
    override fun invoke(a: Any?, b: Any?): Any? {
        // For example, i = 12 always renders a UiElementH, and any i outside 0 to 28, negative
        // values included, reaches the else branch.
        when (i) {
            0 -> {
                // Branch 0 requires a W8.a_2, a T8.a_2 and an Infra target; any mismatch throws
                // before the return.
                a as W8.a_2
                b as T8.a_2
                target as Infra
                return GeneralUtils
            }
            1 -> {
                a as i_2
                b as Int
                // Most rendering branches share this shape: the captured element, the i_2 from a
                // and c_2.Z(1) go to one content function, and p6.u_2.a is returned, so adding a
                // branch means copying it with the new target type and function.
                EffectComposables.EffectLambdaContent(target as EffectLambda, a, c_2.Z(1))
                return p6.u_2.a
            }
            2 -> {
                a as i_2
                b as Int
                ComposeLayersKt.UiElementKContent(target as UiElementK, a, c_2.Z(1))
                return p6.u_2.a
            }
            3 -> {
                a as i_2
                b as Int
                ComposeLayersKt.UiElementOContent(target as UiElementO, a, c_2.Z(1))
                return p6.u_2.a
            }
            4 -> {
                a as i_2
                b as Int
                ComposeLayersKt.UiElementIContent(target as UiElementI, a, c_2.Z(1))
                return p6.u_2.a
            }
            5 -> {
                a as i_2
                b as Int
                ComposeLayersKt.UiElementCContent(target as UiElementC, a, c_2.Z(1))
                return p6.u_2.a
            }
            6 -> {
                a as i_2
                b as Int
                ComposeLayersKt.UiElementEContent(target as UiElementE, a, c_2.Z(1))
                return p6.u_2.a
            }
            7 -> {
                a as i_2
                b as Int
                ComposeLayersKt.UiElementLContent(target as UiElementL, a, c_2.Z(1))
                return p6.u_2.a
            }
            8 -> {
                a as i_2
                b as Int
                // Unlike its neighbours, this branch calls a member Content on the layout itself
                // and passes c_2.Z(9) rather than c_2.Z(1).
                val changed = c_2.Z(9)
                (target as JGOMainComposeLayout).Content(a, changed)
                return p6.u_2.a
            }
            9 -> {
                a as i_2
                b as Int
                // Same shape as the other rendering branches, but the function comes from
                // PdfLayers rather than ComposeLayersKt.
                PdfLayers.UiElementMContent(target as UiElementM, a, c_2.Z(1))
                return p6.u_2.a
            }
            10 -> {
                a as i_2
                b as Int
                ComposeLayersKt.UiElementNContent(target as UiElementN, a, c_2.Z(1))
                return p6.u_2.a
            }
            11 -> {
                a as i_2
                b as Int
                ComposeLayersKt.UiElementRContent(target as UiElementR, a, c_2.Z(1))
                return p6.u_2.a
            }
            12 -> {
                a as i_2
                b as Int
                ComposeLayersKt.UiElementHContent(target as UiElementH, a, c_2.Z(1))
                return p6.u_2.a
            }
            13 -> {
                a as i_2
                b as Int
                // From here through branch 26 the content functions come from
                // ViewModelComposablesKt instead of ComposeLayersKt; only the target type changes
                // between them.
                ViewModelComposablesKt.UiElementGContent(target as UiElementG, a, c_2.Z(1))
                return p6.u_2.a
            }
            14 -> {
                a as i_2
                b as Int
                ViewModelComposablesKt.UiElementBContent(target as UiElementB, a, c_2.Z(1))
                return p6.u_2.a
            }
            15 -> {
                a as i_2
                b as Int
                ViewModelComposablesKt.UiElementFContent(target as UiElementF, a, c_2.Z(1))
                return p6.u_2.a
            }
            16 -> {
                a as i_2
                b as Int
                ViewModelComposablesKt.BoxItemContent(target as BoxItem, a, c_2.Z(1))
                return p6.u_2.a
            }
            17 -> {
                a as i_2
                b as Int
                ViewModelComposablesKt.UiElementJContent(target as UiElementJ, a, c_2.Z(1))
                return p6.u_2.a
            }
            18 -> {
                a as i_2
                b as Int
                ViewModelComposablesKt.UiElementPContent(target as UiElementP, a, c_2.Z(1))
                return p6.u_2.a
            }
            19 -> {
                a as i_2
                b as Int
                ViewModelComposablesKt.UiElementQContent(target as UiElementQ, a, c_2.Z(1))
                return p6.u_2.a
            }
            20 -> {
                a as i_2
                b as Int
                ViewModelComposablesKt.UiElementSContent(target as UiElementS, a, c_2.Z(1))
                return p6.u_2.a
            }
            21 -> {
                a as i_2
                b as Int
                ViewModelComposablesKt.UiElementTContent(target as UiElementT, a, c_2.Z(1))
                return p6.u_2.a
            }
            22 -> {
                a as i_2
                b as Int
                ViewModelComposablesKt.UiToggleableContent(target as UiToggleable, a, c_2.Z(1))
                return p6.u_2.a
            }
            23 -> {
                a as i_2
                b as Int
                ViewModelComposablesKt.UiElementUContent(target as UiElementU, a, c_2.Z(1))
                return p6.u_2.a
            }
            24 -> {
                a as i_2
                b as Int
                ViewModelComposablesKt.UiElementDContent(target as UiElementD, a, c_2.Z(1))
                return p6.u_2.a
            }
            25 -> {
                a as i_2
                b as Int
                ViewModelComposablesKt.VisibilityStateContent(target as VisibilityState, a, c_2.Z(1))
                return p6.u_2.a
            }
            26 -> {
                a as i_2
                b as Int
                ViewModelComposablesKt.ThemeSpecContent(target as ThemeSpec, a, c_2.Z(1))
                return p6.u_2.a
            }
            27 -> {
                // The only branch that changes state: a must be an o_2 and b a Float, and b is
                // added to the captured FloatRef, so successive calls accumulate; starting at 2.0,
                // calls with 0.5 and then 1.5 leave element at 4.0.
                a as o_2
                val floatValue = b as Float
                (target as FloatRef).element += floatValue
                return p6.u_2.a
            }
            28 -> {
                a as i_2
                b as Int
                // Renders the AppViewModel with c_2.Z(9), matching branch 8 rather than the
                // c_2.Z(1) used by the other rendering branches.
                ViewModelComposablesKt.AppViewModelContent(target as AppViewModel, a, c_2.Z(9))
                return p6.u_2.a
            }
            else -> {
                // Catch-all for every other i: target must be an a_2, which goes to
                // ComposableLambdas.InvokeContent together with c_2.Z(7).
                a as i_2
                b as Int
                ComposableLambdas.InvokeContent(target as a_2, a, c_2.Z(7))
                return p6.u_2.a
            }
        }
    }

}
