/*
 * Bundles many small callbacks into one function class: each instance carries an integer kind and
 * two captured values, and invoke casts its argument and those captures to the types that kind
 * expects, then runs that branch. The branches theme list view holders from styled attributes,
 * hand scanner, picker and permission work to an activity's UI thread, draw a ring segment on a
 * Compose canvas, build Compose state holders and a web view, push slider, switch, link and
 * signature input into boxes and action queues, and configure HTTP clients and requests. Instances
 * share no state; only captured references such as a BooleanRef or ObjectRef keep state from one
 * call to the next. A kind paired with captures of the wrong types fails with ClassCastException
 * at the first cast that doesn't match.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewGroup
import com.calreren.sdk.android.ui.view.JGOWebView
import com.calreren.sdk.android.ui.view.setListener
import com.calreren.sdk.ui.UiElementH as WebViewListener
import androidx.compose.ui.autofill.AutofillNode as AutofillEntry
import androidx.compose.ui.autofill.Autofill as AutofillRequester
import com.calreren.android.AndroidPermissionPrompts
import com.calreren.sdk.actiondata.BackActionData
import com.calreren.sdk.actiondata.ExternalUrlAction
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.actiondata.NavigateAction
import com.calreren.sdk.android.CardScanRunnable
import com.calreren.sdk.android.JGOAndroidScanners as ActivityRunner
import com.calreren.sdk.android.ui.ActivityResultRunnable
import com.calreren.sdk.android.ui.DocumentPickerRunnable
import com.calreren.sdk.android.ui.JGODialogRenderer as UiActivityRunner
import com.calreren.sdk.android.ui.getScheme
import com.calreren.sdk.android.ui.compose.PagerStateHolder as PagerItemState
import com.calreren.sdk.box.BackAction
import com.calreren.sdk.box.UriParser as LinkTarget
import com.calreren.sdk.box.NamedBox
import com.calreren.sdk.box.OtherAction
import com.calreren.sdk.box.SceneAction
import com.calreren.sdk.box.SliderBox
import com.calreren.sdk.box.SwitchBox
import com.calreren.sdk.integration.oasis.Connecting
import com.calreren.sdk.integration.oasis.NearestBeacon as OasisSession
import com.calreren.sdk.integration.oasis.Scanning
import com.calreren.sdk.network.NetworkConfigBlock
import com.calreren.sdk.network.OkHttpClientFactory
import com.calreren.sdk.ui.AnnulusParameters
import com.calreren.sdk.ui.AppViewModel
import com.calreren.sdk.ui.BoxViewModel as PagerElement
import com.calreren.sdk.ui.ReplicatorViewModel as ReplicatorElement
import com.calreren.sdk.ui.TextFieldViewModel as TextFieldElement
import com.calreren.sdk.ui.JGOCaptureOptions as UiCommand
import com.calreren.sdk.ui.compose.ComposeCallbackState as AnnulusViewState
import com.calreren.sdk.ui.compose.toComposeColor
import com.calreren.sdk.ui.compose.ComposeStateHolder
import com.calreren.sdk.ui.compose.TextMeasurer as ComposeViewHost
import com.calreren.sdk.ui.compose.JGOReplicatorViewState
import com.calreren.sdk.ui.compose.PullRefreshState
import com.calreren.sdk.ui.compose.TextFieldViewState
import com.calreren.sdk.ui.compose.ToggleBooleanState
import com.calreren.sdk.util.ValueConverter
import com.mikepenz.aboutlibraries.R
import androidx.core.content.ContextCompat as ContextColors
import androidx.compose.ui.unit.Density as ScreenDensity
import androidx.compose.ui.graphics.drawscope.DrawScope as CanvasScope
import androidx.compose.ui.graphics.asAndroidPath
import app.coroutine.SuspendContinuation
import io.github.joelkanyi.sain.SignatureAction
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.sin
import io.ktor.client.request.url
import app.util.createTransition
import kotlinx.coroutines.CoroutineScope as SubscriptionScope
import io.ktor.client.request.HttpRequestBuilder as EventStreamRequest
import com.mikepenz.aboutlibraries.ui.item.LibraryItem.ViewHolder as CardViewHolder
import com.mikepenz.aboutlibraries.ui.item.HeaderItem.ViewHolder as DescriptionViewHolder
import androidx.compose.runtime.DisposableEffectScope
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig

/**
 * Shared callback whose behaviour is selected by [kind]; [first] and [second] are the captured values.
 */
class SwitchContinuation(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    /**
     * The result depends on the branch: some return a built object or a computed value, and the
     * side-effect branches return Unit. Any kind not listed, including negative values, falls to
     * the final else branch and is treated as a byte-channel cancellation.
     */
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                // The BooleanRef is shared by every call on this instance, so the match below can
                // succeed only once over its lifetime.
                val won = first as Ref.BooleanRef
                // Returns false for the first value equal to second and true for every other
                // value, including later equal ones. Used as a keep-predicate over [a, b, a] with
                // second = a, it gives false, true, true, so only the first a is dropped.
                if (!won.element && value == second) {
                    won.element = true
                    false
                } else {
                    true
                }
            }

            1 -> {
                // Kinds 1 and 2 read colours from a styled attribute array passed as the argument,
                // with second as the Context used for fallbacks.
                val array = value as TypedArray
                val bind = first as DescriptionViewHolder
                // getColorStateList returns null when the attribute is not set in the array, so
                // each of these text colours is set from the theme only if the style defines it.
                bind.titleView.setTextColor(
                    array.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesDescriptionTitle)
                )
                bind.descriptionView.setTextColor(
                    array.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesDescriptionText)
                )
                bind.footerView.setTextColor(
                    array.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesDescriptionText)
                )
                // getColor falls back to its second argument when the attribute is missing. Here
                // that fallback comes from resolving a theme attribute, which is itself given a
                // default colour resource, so the divider always ends up with some colour.
                bind.divider.setBackgroundColor(
                    array.getColor(
                        R.styleable.AboutLibraries_aboutLibrariesDescriptionDivider,
                        ThemeColors.resolveColor(
                            second as Context,
                            R.attr.aboutLibrariesDescriptionDivider,
                            ContextColors.getColor(
                                second,
                                R.color.about_libraries_dividerLight_openSource
                            )
                        )
                    )
                )
                bind.primaryButton.setTextColor(
                    array.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesSpecialButtonText)
                )
                bind.secondaryButton.setTextColor(
                    array.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesSpecialButtonText)
                )
                bind.tertiaryButton.setTextColor(
                    array.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesSpecialButtonText)
                )
                // Explicit Unit so this branch yields Unit, as the other side-effect branches do.
                Unit
            }

            2 -> {
                val array = value as TypedArray
                val bind = first as CardViewHolder
                // Kind 2 styles a library card row: the background uses the same three-level
                // fallback as the dividers (styled attribute, theme attribute, colour resource).
                bind.card.setCardBackgroundColor(
                    array.getColor(
                        R.styleable.AboutLibraries_aboutLibrariesCardBackground,
                        ThemeColors.resolveColor(
                            second as Context,
                            R.attr.aboutLibrariesCardBackground,
                            ContextColors.getColor(second, R.color.about_libraries_card)
                        )
                    )
                )
                // Records the card's ripple colour as it stands once the background has been set,
                // keeping it on the holder.
                bind.defaultRippleColor = bind.card.rippleColor
                bind.titleView.setTextColor(
                    array.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesOpenSourceTitle)
                )
                bind.subtitleView.setTextColor(
                    array.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesOpenSourceText)
                )
                // Both dividers resolve the same attribute with the same fallback, so they always
                // match.
                bind.topDivider.setBackgroundColor(
                    array.getColor(
                        R.styleable.AboutLibraries_aboutLibrariesOpenSourceDivider,
                        ThemeColors.resolveColor(
                            second,
                            R.attr.aboutLibrariesOpenSourceDivider,
                            ContextColors.getColor(
                                second,
                                R.color.about_libraries_dividerLight_openSource
                            )
                        )
                    )
                )
                bind.descriptionView.setTextColor(
                    array.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesOpenSourceText)
                )
                bind.bottomDivider.setBackgroundColor(
                    array.getColor(
                        R.styleable.AboutLibraries_aboutLibrariesOpenSourceDivider,
                        ThemeColors.resolveColor(
                            second,
                            R.attr.aboutLibrariesOpenSourceDivider,
                            ContextColors.getColor(
                                second,
                                R.color.about_libraries_dividerLight_openSource
                            )
                        )
                    )
                )
                bind.versionView.setTextColor(
                    array.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesOpenSourceText)
                )
                bind.licenseView.setTextColor(
                    array.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesOpenSourceText)
                )
                Unit
            }

            // Removes a runnable previously posted to the captured handler; nothing happens if it
            // is no longer queued.
            3 -> (first as SuspendContinuation).handler.removeCallbacks(second as Runnable)

            // Kind 4 is kotlinx.coroutines' unlock of a Mutex for a cancelled waiter, kind 5
            // FlowRedux's onEnter side-effect builder and kind 6 its guard of a state change. The
            // waiter, the builder block's isInState, the side effect and the state changes are
            // internal to those libraries, with no public call that does the same, so these
            // branches wait below.
            4 -> throw UnsupportedOperationException("A Mutex waiter's owner is internal to kotlinx.coroutines")
            /*
            4 -> {
                (first as kotlinx.coroutines.sync.a_2).g((second as LockWaiter).owner)
                Unit
            }
            */

            5 -> throw UnsupportedOperationException("A FlowRedux builder block's isInState is internal to FlowRedux")
            /*
            5 ->
                com.dranolio.flowredux.sideeffects.e(
                    IndexedCallback(first as com.dranolio.flowredux.dsl.d_2, 8),
                    value,
                    second as BiTransform
                )
            */

            6 -> throw UnsupportedOperationException("FlowRedux's side effects and state changes are internal to FlowRedux")
            /*
            6 -> {
                val sideEffect = first as com.dranolio.flowredux.sideeffects.f_2
                val safeValue = second as com.dranolio.flowredux.dsl.a_2
                // The value passes through unchanged unless the side effect accepts it and
                // safeValue is not e. Any subtype other than e or g_2 reaching the inner when
                // throws NoWhenBranchMatchedException.
                if (sideEffect.a().b(value) && safeValue !is com.dranolio.flowredux.dsl.e) {
                    when (safeValue) {
                        is com.dranolio.flowredux.dsl.g_2 -> safeValue.a.invoke(value)
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    value
                }
            }
            */

            7 -> {
                // Kind 7 takes the activity as the call argument and the permission names from
                // second, so one instance can run against whichever activity is current.
                val activity = value as Activity
                (first as AndroidPermissionPrompts).permissionLauncher.requestPermissions(
                    activity,
                    second as Array<String>
                )
                Unit
            }

            8 -> {
                // Kinds 8, 9 and 10 wrap the work in a runnable and hand it to runOnUiThread,
                // which runs it at once on the main thread or posts it there from any other
                // thread.
                val target = first as ActivityRunner
                val regex = second as Regex
                target.activity.runOnUiThread(
                    CardScanRunnable(
                        target,
                        regex
                    )
                )
                Unit
            }

            9 -> {
                // The intent travels with the runner into the runnable, which runs later on the UI
                // thread.
                val target = first as UiActivityRunner
                val intent = second as Intent
                target.activity.runOnUiThread(
                    ActivityResultRunnable(
                        target,
                        intent
                    )
                )
                Unit
            }

            10 -> {
                val target = first as UiActivityRunner
                // Note the argument order: the options come first and the runner second, the
                // reverse of kinds 8 and 9.
                val dependency = second as UiCommand
                target.activity.runOnUiThread(
                    DocumentPickerRunnable(
                        dependency,
                        target
                    )
                )
                Unit
            }

            11 -> {
                // Kind 11 draws a filled ring segment whose parameters come from the captured
                // callback state. Nothing is drawn while that state is null.
                val scope = value as CanvasScope
                val callback = (first as AnnulusViewState).callback.value as AnnulusParameters?
                if (callback != null) {
                    val width = scope.size.width.toInt()
                    val height = scope.size.height.toInt()
                    // Integer division puts the centre on a whole pixel: a 201 px wide canvas
                    // gives cx = 100.
                    val cx = width / 2
                    val cy = height / 2
                    val density = second as ScreenDensity
                    // Thickness and radius are dp values converted to pixels with the captured
                    // density. At density 2, a 10 dp thickness is 20 px and a 40 dp radius is 80
                    // px.
                    val strokeWidth = with(density) { androidx.compose.ui.unit.Dp(callback.thickness).toPx() }
                    val stroke = with(density) { androidx.compose.ui.unit.Dp(callback.radius).toPx() }
                    val path = androidx.compose.ui.graphics.Path()

                    val startAngle = callback.startAngle
                    val arcAngle = callback.arc

                    // Points where the start and end angles cross the two circles of the ring
                    val start = startAngle / 180.0 * Math.PI
                    // Despite the names, the "Outer" points lie on the circle of the plain radius
                    // and the "Inner" points on the circle of radius plus thickness. Angles are
                    // degrees turned into radians; since y grows downward, positive angles run
                    // clockwise.
                    val startOuterX = cos(start) * stroke + cx
                    val startOuterY = sin(start) * stroke + cy

                    val end = (startAngle + arcAngle) / 180.0 * Math.PI
                    val endOuterX = cos(end) * stroke + cx
                    val endOuterY = sin(end) * stroke + cy

                    // Worked example: 200 x 200 canvas, radius 80 px, thickness 20 px, startAngle
                    // 0, arc 90. The start points are (180, 100) and (200, 100), and the end
                    // points are (100, 180) and (100, 200).
                    val outerStroke = stroke + strokeWidth
                    val startInnerX = cos(start) * outerStroke + cx
                    val startInnerY = sin(start) * outerStroke + cy

                    val endInnerX = cos(end) * outerStroke + cx
                    val endInnerY = sin(end) * outerStroke + cy
                    // Half the thickness is the radius of a round cap, whose semicircle exactly
                    // spans the ring's width. In the example it is 10 px.
                    val innerStroke = strokeWidth / 2

                    path.moveTo(startOuterX.toFloat(), startOuterY.toFloat())
                    // The Compose path on Android wraps a platform path, so moveTo and lineTo on
                    // one and arcTo on the other build a single outline, in call order.
                    val platformPath = path.asAndroidPath()
                    val arcRect = RectF()
                    // Rounded cap at the start of the segment
                    if (callback.roundingStartCap) {
                        val midX = (startOuterX + startInnerX) / 2.0
                        val midY = (startOuterY + startInnerY) / 2.0
                        val capRadius = innerStroke.toDouble()
                        arcRect.set(
                            (midX - capRadius).toFloat(),
                            (midY - capRadius).toFloat(),
                            (midX + capRadius).toFloat(),
                            (midY + capRadius).toFloat()
                        )
                        // The cap's semicircle is centred midway between the two circles, at (190,
                        // 100) in the example. It starts at 180 + startAngle and sweeps 180
                        // degrees, running from the plain-radius point to the wider-radius point.
                        platformPath.arcTo(arcRect, 180 + startAngle, 180.0f, false)
                    } else {
                        path.lineTo(startInnerX.toFloat(), startInnerY.toFloat())
                    }

                    val centerX = cx.toFloat()
                    val centerY = cy.toFloat()
                    arcRect.set(
                        centerX - outerStroke,
                        centerY - outerStroke,
                        centerX + outerStroke,
                        outerStroke + centerY
                    )
                    // Follows the wider circle clockwise from startAngle through arc degrees. With
                    // forceMoveTo false, arcTo first draws a straight line from the current point
                    // to the arc's start, which joins it to the cap or to the line before it.
                    platformPath.arcTo(arcRect, startAngle, arcAngle, false)
                    // Rounded cap at the end of the segment
                    if (callback.roundingEndCap) {
                        val midX = (endOuterX + endInnerX) / 2.0
                        val midY = (endOuterY + endInnerY) / 2.0
                        val capRadius = innerStroke.toDouble()
                        arcRect.set(
                            (midX - capRadius).toFloat(),
                            (midY - capRadius).toFloat(),
                            (midX + capRadius).toFloat(),
                            (midY + capRadius).toFloat()
                        )
                        // The end cap starts at the end angle on the wider circle and sweeps 180
                        // degrees inward to the plain-radius circle.
                        platformPath.arcTo(arcRect, startAngle + arcAngle, 180.0f, false)
                    } else {
                        path.lineTo(endOuterX.toFloat(), endOuterY.toFloat())
                    }
                    arcRect.set(
                        centerX - stroke,
                        centerY - stroke,
                        centerX + stroke,
                        centerY + stroke
                    )
                    // A negative sweep runs back along the plain-radius circle to the start angle,
                    // and close() then joins the last point to the first.
                    platformPath.arcTo(arcRect, startAngle + arcAngle, -arcAngle, false)
                    path.close()
                    scope.drawPath(
                        path,
                        toComposeColor(callback.color)
                    )
                }
                Unit
            }

            // Kind 12 builds a pager holder from the element passed in, a coroutine scope and the
            // Compose pager state.
            12 -> PagerItemState(
                value as PagerElement,
                first as SubscriptionScope,
                second as androidx.compose.foundation.pager.PagerState
            )

            13 -> {
                // Kind 13 creates a web view from the given context, sized by -1 (match parent) in
                // both directions.
                val wv = JGOWebView(value as Context)
                wv.layoutParams = ViewGroup.LayoutParams(-1, -1)
                wv.setListener(first as WebViewListener)
                val holder = second as Ref.ObjectRef<JGOWebView?>
                // The web view the holder pointed to until now is destroyed before being replaced,
                // so one holder keeps at most one live view.
                holder.element?.destroy()
                holder.element = wv
                wv
            }

            14 -> {
                val scan = first as OasisSession
                // Kind 14 builds a Connecting state. The current snapshot must be Scanning, or the
                // cast throws, because its extra submit params carry over into the new state.
                Connecting(
                    scan.pairingCode,
                    scan.peripheralId,
                    ((second as com.freeletics.flowredux.dsl.State<*>).snapshot as Scanning).extraSubmitParams
                )
            }

            15 -> {
                val client = value as HttpClientConfig<HttpClientEngineConfig>
                val configBlock = NetworkConfigBlock(second as OkHttpClientFactory, 0)
                // The existing engine block is wrapped rather than replaced: engine() runs the
                // previous block first and this network config second, as kind 26 does.
                client.engine { configBlock(this) }
                (first as (Any?) -> Any?).invoke(client)
                Unit
            }

            16 -> {
                val coordinates = value as androidx.compose.ui.layout.LayoutCoordinates
                val parentCoordinates = coordinates.parentLayoutCoordinates
                val offset = if (parentCoordinates != null) {
                    // The offset is measured relative to the parent layout; a node without a
                    // parent is placed at zero.
                    parentCoordinates.localPositionOf(coordinates, androidx.compose.ui.geometry.Offset.Zero)
                } else {
                    androidx.compose.ui.geometry.Offset.Zero
                }
                val position = coordinates.size
                val viewState = second as ComposeStateHolder
                val offsetX = offset.x
                with(first as ScreenDensity) {
                    // Pixel offsets are stored as dp values, so at density 2 an offset of (40, 60)
                    // px becomes (20, 30).
                    viewState.positioned.value = androidx.compose.ui.geometry.Offset(offsetX.toDp().value, offset.y.toDp().value)
                    position.width.toDp()
                    position.height.toDp()
                }
                // Fails fast when the layout state is missing
                viewState.positioned.javaClass
                Unit
            }

            17 -> {
                val focusState = value as androidx.compose.ui.focus.FocusState
                val manager = first as AutofillRequester?
                if (manager != null) {
                    val focused = focusState.isFocused
                    val entry = second as AutofillEntry
                    if (focused) {
                        // Entering needs bounds, so focus must come after positioning (the view's
                        // autofill throws "requestAutofill called before onChildPositioned()").
                        // Exiting needs only the id.
                        manager.requestAutofillForNode(entry)
                    } else {
                        manager.cancelAutofillForNode(entry)
                    }
                }
                Unit
            }

            // Kind 18 builds replicator state from the element passed in, the density and a
            // coroutine scope.
            18 -> JGOReplicatorViewState(
                value as ReplicatorElement,
                first as ScreenDensity,
                second as SubscriptionScope
            )

            19 -> {
                // The pull progress is stored first, then mapped linearly onto the slider's range.
                // With min 10, max 30 and pull 0.25 the value is (30 - 10) * 0.25 + 10 = 15.
                val pull = value as Float
                (first as PullRefreshState).progress.value = pull
                val slider = second as SliderBox
                // Both bounds are resolved each time this runs, so changes to them take effect on
                // the next input.
                val floatMin = (slider.minValue.resolve() as Number).toFloat()
                // The slider receives its value as text, normalized before being converted to a
                // string.
                slider.setValueFromUser(
                    ValueConverter.normalizeNumber(
                        ((slider.maxValue.resolve() as Number).toFloat() - floatMin) * pull + floatMin
                    ).toString()
                )
                Unit
            }

            20 -> {
                // Compose state and the switch box are updated together, the box receiving the
                // string "true" or "false".
                val isChecked = value as Boolean
                (first as ToggleBooleanState).checked.value = isChecked
                (second as SwitchBox).setValueFromUser(isChecked.toString())
                Unit
            }

            21 -> {
                val offset = value as Int
                // Finds a URL annotation covering the tapped character offset; taps outside any
                // annotation do nothing.
                val annotation = (first as androidx.compose.ui.text.AnnotatedString)
                    .getStringAnnotations("URL", offset, offset).firstOrNull()
                if (annotation != null) {
                    val url = annotation.item
                    val box = second as NamedBox
                    val parameters = box.parameters
                    // Links are parsed against the scheme of the environment's base URI, and the
                    // result decides which action, if any, is dispatched.
                    val scheme = parameters.scene.services.environment.baseUri.getScheme()
                    val safeUrl = LinkTarget.parse(url, scheme)
                    val app = parameters.scene.services
                    // A back target sends a navigate-back action caused by a button press; a scene
                    // target replaces the root scene using the transition built from its scene and
                    // content ids.
                    if (safeUrl == BackAction) {
                        app.actionQueue.dispatch(
                            JGOActionType.NAVIGATE_BACK,
                            BackActionData(null, JGOCauseType.CT_BUTTON_PRESS)
                        )
                    } else if (safeUrl is SceneAction) {
                        app.actionQueue.dispatch(
                            JGOActionType.REPLACE_ROOT_SCENE,
                            NavigateAction(
                                JGOCauseType.CT_WEBVIEW,
                                createTransition(safeUrl.sceneId, safeUrl.contentId),
                                null,
                                safeUrl.smsKeyword,
                                safeUrl.back
                            )
                        )
                    } else if (safeUrl is OtherAction && !url.isBlank()) {
                        // Any other target goes out as an external URL action, but only when the
                        // raw link text is not blank.
                        app.actionQueue.dispatch(
                            JGOActionType.HTTP,
                            ExternalUrlAction(safeUrl.url)
                        )
                    }
                }
                Unit
            }

            // Kind 22 builds text field state from the element passed in, a two-argument change
            // callback and a no-argument callback.
            22 -> TextFieldViewState(
                value as TextFieldElement,
                first as (Any?, Any?) -> Unit,
                second as () -> Unit
            )

            23 -> {
                // Registers the layout host when the effect enters and unregisters that same host
                // when it is disposed, so the two calls always come in pairs.
                val holder = first as AppViewModel
                holder.androidUi.registerLayout(
                    second as ComposeViewHost
                )
                (value as DisposableEffectScope).onDispose { holder.androidUi.unregisterLayout(second as ComposeViewHost) }
            }

            // Kotlin's coerceIn with nullable bounds skips a null bound: 5.0 with bounds (0.0,
            // null) stays 5.0, and with (null, 3.0) it becomes 3.0. A minimum above the maximum
            // throws IllegalArgumentException.
            24 -> ((value as Double).coerceIn(first as Double?, second as Double?) as Number).toDouble()

            25 -> {
                // Kind 25 dispatches on the ordinal of the signature action.
                val event = value as SignatureAction
                val store = first as io.github.joelkanyi.sain.SignatureState
                val callback = second as (Any?) -> Any?
                val lines = store.signatureLines
                // The first action clears the pad, the second hands the captured bitmap to the callback
                when (event.ordinal) {
                    0 -> lines.clear()
                    1 -> {
                        // An empty pad reports null to the callback instead of a bitmap.
                        val bitmap = if (!lines.isEmpty()) {
                            store.signature.value as androidx.compose.ui.graphics.ImageBitmap?
                        } else {
                            null
                        }
                        callback.invoke(bitmap)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            26 -> {
                // Kind 26 chains engine setup: the previous block runs first and the network block
                // second, so the network settings win where both set the same thing.
                val raw = value as HttpClientEngineConfig
                (first as (Any?) -> Any?).invoke(raw)
                (second as NetworkConfigBlock).invoke(raw)
                Unit
            }

            27 -> {
                // Kind 27 sets the stream request's URL before the network block runs, so that
                // block sees the final URL.
                val request = value as EventStreamRequest
                request.url(first as String)
                (second as NetworkConfigBlock).invoke(request)
                Unit
            }

            else -> {
                // Used as a completion handler: a null cause means normal completion and leaves
                // both channels alone, while a failure cancels both with the same cause.
                val cause = value as Throwable?
                if (cause != null) {
                    (first as io.ktor.utils.io.ByteChannel).cancel(cause)
                    (second as io.ktor.utils.io.ByteChannel).cancel(cause)
                }
                Unit
            }
        }

    /**
     * Builds a kind 5 instance from an in-state builder block and a two-argument transform.
     */
    constructor(first: com.freeletics.flowredux.dsl.InStateBuilderBlock<*, *, *>, second: (Any?, Any?) -> Any?) : this(5, first, second)
}
