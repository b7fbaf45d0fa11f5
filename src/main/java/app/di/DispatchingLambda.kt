@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.input.pointer.PointerInputChange
import composables.EffectComposables
import com.calreren.sdk.android.ui.compose.JGOLottieLayer
import com.calreren.sdk.android.ui.compose.JGOPagerLayer
import com.calreren.sdk.android.ui.compose.JGOSignatureLayer
import com.calreren.sdk.android.ui.compose.JGOZoomableImageLayer
import com.calreren.sdk.android.ui.compose.renderBackHandlerLayer
import com.calreren.sdk.android.ui.compose.renderBoxLayer
import com.calreren.sdk.android.ui.compose.renderContainerLayer
import com.calreren.sdk.android.ui.compose.renderHostedViewLayer
import com.calreren.sdk.android.ui.compose.renderViewLayer
import com.calreren.sdk.android.ui.compose.EffectLambda
import com.calreren.sdk.android.ui.compose.JGOMainComposeLayout
import com.calreren.sdk.android.ui.compose.PdfLayer
import com.calreren.sdk.ui.AppViewModel
import com.calreren.sdk.ui.BackHandlerViewModel
import com.calreren.sdk.ui.CanvasViewModel
import com.calreren.sdk.ui.ContainerViewModel
import com.calreren.sdk.ui.HostedViewModel
import com.calreren.sdk.ui.LottieViewModel
import com.calreren.sdk.ui.NativeViewModel
import com.calreren.sdk.ui.PagerViewModel
import com.calreren.sdk.ui.SignatureViewModel
import com.calreren.sdk.ui.ZoomableImageViewModel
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
class DispatchingLambda(@JvmField val target: Any?, @JvmField val i: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Argument order differs from the primary constructor: i comes before target, and the first
     * Int is ignored.
     */
    constructor(ignored: Int, i: Int, target: Any?) : this(target, i)

    /**
     * Each branch casts a, b and target to the types its body expects. A mismatch throws
     * ClassCastException, so callers must pair i with the right target and argument types.
     */
    override fun invoke(a: Any?, b: Any?): Any? {
        when (i) {
            0 -> {
                // The casts only enforce the expected types. The branch always returns
                // GeneralUtils, whatever the inputs are.
                a as org.koin.core.scope.Scope
                b as org.koin.core.parameter.ParametersHolder
                target as Infra
                return GeneralUtils
            }
            1 -> {
                a as Composer
                b as Int
                // The value passed to updateChangedFlags is a constant chosen per branch, not derived from b.
                // Most branches pass 1, branches 8 and 28 pass 9, and the default branch passes 7.
                // Keep each constant with its callee when moving bodies around.
                EffectComposables.EffectLambdaContent(target as EffectLambda, a, updateChangedFlags(1))
                // Every branch except 0 returns this same Unit value, so callers cannot tell
                // the branches apart by their result.
                return Unit
            }
            2 -> {
                a as Composer
                b as Int
                renderBoxLayer(target as CanvasViewModel, a, updateChangedFlags(1))
                return Unit
            }
            3 -> {
                a as Composer
                b as Int
                renderViewLayer(target as NativeViewModel, a, updateChangedFlags(1))
                return Unit
            }
            4 -> {
                a as Composer
                b as Int
                JGOZoomableImageLayer(target as ZoomableImageViewModel, a, updateChangedFlags(1))
                return Unit
            }
            5 -> {
                a as Composer
                b as Int
                renderBackHandlerLayer(target as BackHandlerViewModel, a, updateChangedFlags(1))
                return Unit
            }
            6 -> {
                a as Composer
                b as Int
                renderContainerLayer(target as ContainerViewModel, a, updateChangedFlags(1))
                return Unit
            }
            7 -> {
                a as Composer
                b as Int
                JGOLottieLayer(target as LottieViewModel, a, updateChangedFlags(1))
                return Unit
            }
            8 -> {
                a as Composer
                b as Int
                // Content here is a member of JGOMainComposeLayout, not a top-level function
                // taking the target, and it receives 9 rather than 1.
                val changed = updateChangedFlags(9)
                (target as JGOMainComposeLayout).Content(a, changed)
                return Unit
            }
            9 -> {
                a as Composer
                b as Int
                PdfLayer(target as UiElementM, a, updateChangedFlags(1))
                return Unit
            }
            10 -> {
                a as Composer
                b as Int
                JGOPagerLayer(target as PagerViewModel, a, updateChangedFlags(1))
                return Unit
            }
            11 -> {
                a as Composer
                b as Int
                JGOSignatureLayer(target as SignatureViewModel, a, updateChangedFlags(1))
                return Unit
            }
            12 -> {
                a as Composer
                b as Int
                renderHostedViewLayer(target as HostedViewModel, a, updateChangedFlags(1))
                return Unit
            }
            13 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.UiElementGContent(target as UiElementG, a, updateChangedFlags(1))
                return Unit
            }
            14 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.UiElementBContent(target as UiElementB, a, updateChangedFlags(1))
                return Unit
            }
            15 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.UiElementFContent(target as UiElementF, a, updateChangedFlags(1))
                return Unit
            }
            16 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.BoxItemContent(target as BoxItem, a, updateChangedFlags(1))
                return Unit
            }
            17 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.UiElementJContent(target as UiElementJ, a, updateChangedFlags(1))
                return Unit
            }
            18 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.UiElementPContent(target as UiElementP, a, updateChangedFlags(1))
                return Unit
            }
            19 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.UiElementQContent(target as UiElementQ, a, updateChangedFlags(1))
                return Unit
            }
            20 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.UiElementSContent(target as UiElementS, a, updateChangedFlags(1))
                return Unit
            }
            21 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.UiElementTContent(target as UiElementT, a, updateChangedFlags(1))
                return Unit
            }
            22 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.UiToggleableContent(target as UiToggleable, a, updateChangedFlags(1))
                return Unit
            }
            23 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.UiElementUContent(target as UiElementU, a, updateChangedFlags(1))
                return Unit
            }
            24 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.UiElementDContent(target as UiElementD, a, updateChangedFlags(1))
                return Unit
            }
            25 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.VisibilityStateContent(target as VisibilityState, a, updateChangedFlags(1))
                return Unit
            }
            26 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.ThemeSpecContent(target as ThemeSpec, a, updateChangedFlags(1))
                return Unit
            }
            27 -> {
                // This is the only branch whose first argument is a PointerInputChange and whose second is a
                // Float, not a Composer and an Int.
                a as PointerInputChange
                val floatValue = b as Float
                (target as FloatRef).element += floatValue
                return Unit
            }
            28 -> {
                a as Composer
                b as Int
                ViewModelComposablesKt.AppViewModelContent(target as AppViewModel, a, updateChangedFlags(9))
                return Unit
            }
            else -> {
                // Any i outside 0..28, including negatives, reaches this branch, so target must
                // then be an a_2.
                a as Composer
                b as Int
                ComposableLambdas.InvokeContent(target as a_2, a, updateChangedFlags(7))
                return Unit
            }
        }
    }

}
