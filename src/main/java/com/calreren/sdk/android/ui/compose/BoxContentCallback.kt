/*
 * Supplies four composable content bodies behind one three-argument function, chosen by variant: 0
 * shows a loaded image in a zoomable Coil view and reports the box size, 1 draws a Sain signature
 * pad styled from SainViewState, 2 draws a Material slider that can be turned upright, and any
 * other value builds a text field decoration box. The constructor's first, second and third carry
 * each variant's state and are cast on every call, so the variant must be paired with matching
 * objects or the casts throw ClassCastException. Each body first folds its receiver's change into
 * the changed flags. When the flag check and the composer's x() both hold, nothing is emitted;
 * otherwise the body emits content inside groups whose start and end calls stay balanced on every
 * path. The text field body opens its Box nodes by hand and resolves its error icon from
 * resources, either parsing a vector drawable XML into an ImageVector with the attribute tables at
 * the end of the file, or loading a bitmap.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calreren.sdk.android.ui.compose

import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.materialize
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.util.Xml

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.ResourceResolutionException

import com.calreren.sdk.R
import com.calreren.sdk.ui.compose.ComposeActionState
import com.calreren.sdk.box.ImageLoaded
import com.calreren.sdk.box.JGOSliderBox
import com.calreren.sdk.box.SliderStyle
import com.calreren.sdk.ui.FormField
import com.calreren.sdk.ui.TextFieldDecorations
import com.calreren.sdk.ui.UiEdgeInsets
import com.calreren.sdk.ui.UiToggleable
import com.calreren.sdk.ui.compose.ComposeConversions as ComposeUtils
import com.calreren.sdk.ui.compose.SainViewState
import com.calreren.sdk.ui.compose.SliderViewState
import com.calreren.sdk.ui.compose.TextFieldState
import com.calreren.sdk.ui.compose.TextFieldViewState
import com.calreren.sdk.ui.compose.ZoomImageViewState
import com.calreren.sdk.ui.compose.decorations
import com.calreren.sdk.ui.padding
import com.calreren.sdk.util.HexColor

import app.box.layout.PlaceholderDescription
import app.dispatch2.SwitchContinuation

import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.ArrayList

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.EmptyPath
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.core.content.res.ComplexColorCompat
import androidx.core.content.res.TypedArrayUtils
import androidx.compose.runtime.G
import androidx.compose.runtime.K
import androidx.compose.runtime.O
import androidx.compose.runtime.Q
import androidx.compose.runtime.a
import androidx.compose.runtime.a0
import androidx.compose.runtime.f
import androidx.compose.runtime.x
import androidx.compose.runtime.P
import androidx.compose.runtime.U
import androidx.compose.runtime.l
import androidx.compose.runtime.p

/**
 * Composable content lambdas: the zoomable image box, the Sain pad, the slider and the
 * text field decoration box, selected by [variant].
 */
class BoxContentCallback(
    val first: Any?,
    val variant: Int,
    val second: Any?,
    val third: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The receiver, composer and flags arrive untyped, so each branch casts them to what its body
     * needs; a mismatched receiver fails with ClassCastException before anything is emitted, and
     * every branch returns Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Any value other than 0, 1 or 2, negative ones included, selects the text field body in
        // the else branch.
        when (variant) {
            0 -> {
                // Variant 0 runs as BoxWithConstraints content, so the receiver carries the
                // constraints whose maxima become the viewport size written below.
                val scope = receiver as androidx.compose.foundation.layout.BoxWithConstraintsScope
                val composer = composerArg as androidx.compose.runtime.i_2
                var changed = (changedArg as Number).toInt()
                // When bits 0xe are zero the caller gave no change state for the scope, so the
                // composer's f check on the scope fills them in: 4 when it reports true, 2
                // otherwise. Example: changedArg 16 with f false gives 18.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((composer as androidx.compose.runtime.m_2).f(scope)) 4 else 2)
                }
                val composerImpl = composer as androidx.compose.runtime.Composer
                // Only the bits under mask 0x5b are compared with 18. Continuing the example, 18
                // and 0x5b is 18, so if x() also holds, K() runs and nothing below is emitted;
                // flags of exactly 4 give 0 and always reach the else branch.
                if ((changed and 0x5b) == 18 && composerImpl.x()) {
                    composerImpl.K()
                } else {
                    // The action state is read on every pass; anything that is not ImageLoaded,
                    // null included, leaves the image out, while the size effect below still runs.
                    val state = (first as ZoomImageViewState).action.value as com.calreren.sdk.box.BoxBase?
                    composerImpl.Q(1867058059)
                    if (state is ImageLoaded) {
                        // The image fills the whole box, and zoom and pan go through the
                        // CoilZoomState passed in as second.
                        invokeComposable(composerImpl, 0) { com.github.panpf.zoomimage.CoilZoomAsyncImage(
                            state.image,
                            null, androidx.compose.ui.Modifier.fillMaxSize(),
                            zoomState = second as com.github.panpf.zoomimage.CoilZoomState
                        ) }
                    }
                    // This end call runs whether or not the image was emitted, so every pass
                    // leaves the same group structure.
                    composerImpl.endReplaceGroup()
                    composerImpl.Q(-1633490746)
                    // True only when the scope's bits read 4, the value set above when f reported
                    // a change; 2, or an unchanged state given by the caller, keeps the stored
                    // lambda.
                    val scopeChanged = (changed and 0xe) == 4
                    var effect = composerImpl.G()
                    // The lambda is rebuilt when the scope changed or the slot equals h_2.a, so it
                    // captures the current scope's constraints.
                    if (scopeChanged || effect === androidx.compose.runtime.h_2.a) {
                        // The effect writes the size the box offers, in pixels, to the viewport
                        // size state (third).
                        effect = { (third as MutableState<Any?>).value = IntSize(scope.constraints.maxWidth, scope.constraints.maxHeight) }
                        // Stores the new lambda so that later passes with an unchanged scope take
                        // it from G().
                        composerImpl.updateRememberedValue(effect)
                    }
                    // The value is read back as a no-argument function, whether it was stored on
                    // this pass or an earlier one.
                    val sideEffect = effect as Function0<Unit>
                    composerImpl.endReplaceGroup()
                    // SideEffect runs the lambda after each successful composition, so the state
                    // write happens outside composition itself. Example: maximum constraints of
                    // 1080 by 1920 px store IntSize(1080, 1920).
                    invokeComposable(composerImpl, 0) { androidx.compose.runtime.SideEffect(sideEffect) }
                }
                return Unit
            }
            1 -> {
                val scope = receiver as androidx.compose.foundation.layout.BoxWithConstraintsScope
                val composer = composerArg as androidx.compose.runtime.i_2
                val changed = (changedArg as Number).toInt()
                // The flags are filled in the same way as in variant 0, kept in a new value
                // instead of reassigned.
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if ((composer as androidx.compose.runtime.m_2).f(scope)) 4 else 2)
                } else {
                    changed
                }
                val composerImpl = composer as androidx.compose.runtime.Composer
                if ((dirty and 0x5b) == 18 && composerImpl.x()) {
                    composerImpl.K()
                } else {
                    // The value passed to Sain comes from the box's maximum height in pixels,
                    // converted through the Density in first. Example: 600 px at density 2 gives
                    // 300 dp.
                    val constraintPx = scope.constraints.maxHeight
                    val constraintDp = with(first as Density) { constraintPx.toDp() }
                    val modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier.fillMaxWidth()
                    val state = second as SainViewState
                    val alpha = (state.alpha2.value as Number).toFloat()
                    // The stroke width is the mean of the border width and alpha2, taken as dp.
                    // Example: borderWidth 3 and alpha2 1 give a 2 dp stroke.
                    val strokeWidth = ((state.borderWidth.value as Number).toFloat() + alpha) / 2
                    val color = ComposeUtils.toComposeColor(state.color.value as HexColor)
                    // A transparent background, a zero-width transparent border and a zero-radius
                    // shape together leave the pad undecorated, so only the strokes show.
                    val backgroundColor = androidx.compose.ui.graphics.Color.Transparent
                    val zero = 0f
                    val shape: RoundedCornerShape = RoundedCornerShape(zero.dp)
                    val brush = SolidColor(backgroundColor)
                    val border = androidx.compose.foundation.BorderStroke(androidx.compose.ui.unit.Dp(zero), brush)
                    composerImpl.startReplaceGroup(1849434622)
                    // The no-op callback is remembered once, with no keys, so Sain gets the same
                    // instance on every pass and the argument does not count as changed.
                    var onChange = composerImpl.G()
                    if (onChange === androidx.compose.runtime.h_2.a) {
                        // The pad's picture is read from its state (third), so the callback does
                        // nothing with it.
                        onChange = { _: Any? -> }
                        composerImpl.updateRememberedValue(onChange)
                    }
                    val onChangeCallback = onChange as Function1<Any?, Unit>
                    composerImpl.endReplaceGroup()
                    // Sain receives the callback, the stroke color and width, the converted height
                    // and the blank decorations set up above.
                    invokeComposable(composerImpl, 0) { io.github.joelkanyi.sain.Sain(
                        onChangeCallback, modifier, color, androidx.compose.ui.unit.Dp(strokeWidth), constraintDp, backgroundColor, border, shape,
                        third as io.github.joelkanyi.sain.SignatureState
                    ) }
                }
                return Unit
            }
            2 -> {
                val scope = receiver as androidx.compose.foundation.layout.BoxWithConstraintsScope
                val composer = composerArg as androidx.compose.runtime.i_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if ((composer as androidx.compose.runtime.m_2).f(scope)) 4 else 2)
                } else {
                    changed
                }
                val composerImpl = composer as androidx.compose.runtime.Composer
                if ((dirty and 0x5b) == 18 && composerImpl.x()) {
                    composerImpl.K()
                } else {
                    val state = first as SliderViewState
                    // Progress is read as a Float; with the value range below it is a fraction, 0
                    // at the minimum end and 1 at the maximum.
                    val progress = (state.progress.value as Number).toFloat()
                    val style = second as SliderStyle
                    composerImpl.Q(-1523218791)
                    val base: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
                    // Only the vertical orientation changes the modifier; horizontal keeps the
                    // plain Modifier, so the slider takes its default size.
                    val modifier: androidx.compose.ui.Modifier = when (style.orientation) {
                        JGOSliderBox.Orientation.VERTICAL -> {
                            val density = composerImpl.consume(androidx.compose.ui.platform.LocalDensity) as Density
                            val constraints = scope.constraints
                            // The size comes from the scope constraints converted through the
                            // local density, so the modifier follows the space the box offers on
                            // each pass.
                            // The track is laid out across the box's height and turned a quarter
                            // counterclockwise, so the minimum is at the bottom.
                            val layered = base
                                .requiredWidth(with(density) { constraints.maxHeight.toDp() })
                                .requiredHeight(with(density) { constraints.maxWidth.toDp() })
                                .graphicsLayer(rotationZ = 270f)
                            // requiredWidth and requiredHeight ignore incoming constraints, so the
                            // swapped size holds even where it overflows the box sideways, and
                            // center alignment keeps the turned track centered. Example: a 100 by
                            // 400 px box at density 2 gives a node 200 dp wide and 50 dp high,
                            // which draws 400 px tall once turned.
                            with(androidx.compose.foundation.layout.BoxScopeInstance) { layered.align(androidx.compose.ui.Alignment.Center) }
                        }
                        JGOSliderBox.Orientation.HORIZONTAL -> base
                    }
                    // The group is ended on both orientations.
                    composerImpl.endReplaceGroup()
                    // Thumb and track colors come from the style's HexColor values: the active
                    // track takes minTrackColor and the inactive track takes maxTrackColor.
                    val colors: androidx.compose.material.SliderColors = invokeComposableValue(composerImpl, 0) { androidx.compose.material.SliderDefaults.colors(
                        thumbColor = ComposeUtils.toComposeColor(style.thumbColor),
                        activeTrackColor = ComposeUtils.toComposeColor(style.minTrackColor),
                        inactiveTrackColor = ComposeUtils.toComposeColor(style.maxTrackColor),
                    ) }
                    val valueRange = 0.0f..1.0f
                    // A false value shows the slider in its disabled look and stops it from taking
                    // input.
                    val enabled = state.enabled.value as Boolean
                    val field = third as FormField
                    // Value changes go to a SwitchContinuation built with 19, the slider state and
                    // the form field; steps comes straight from the style.
                    invokeComposable(composerImpl, 0) { androidx.compose.material.Slider(
                        progress, SwitchContinuation(19, state, field) as (Float) -> Unit, modifier, enabled, valueRange, style.steps,
                        colors = colors
                    ) }
                }
                return Unit
            }
            else -> {
                // In this branch the receiver is the inner text field lambda that a decoration box
                // is handed, and it is the argument the flags track.
                val innerTextField = receiver as Function2<Any?, Any?, Any?>
                val composer = composerArg as androidx.compose.runtime.i_2
                var changed = (changedArg as Number).toInt()
                if ((changed and 0xe) == 0) {
                    // Here changedInstance fills the bits: 4 when the lambda instance differs from
                    // the stored one, 2 when it matches.
                    changed = changed or (if ((composer as androidx.compose.runtime.Composer).changedInstance(innerTextField)) 4 else 2)
                }
                val composerImpl = composer as androidx.compose.runtime.Composer
                if ((changed and 0x5b) == 18 && composerImpl.x()) {
                    // skipToGroupEnd leaves the box, placeholder and icon emitted earlier in
                    // place.
                    composerImpl.skipToGroupEnd()
                } else {
                    val base: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
                    // Decorations may be null, and so may their padding; either null gives zero
                    // padding on all four sides.
                    val decorations: TextFieldDecorations? = (first as TextFieldState).decorations
                    val insets: UiEdgeInsets? = decorations?.padding
                    val padding: androidx.compose.foundation.layout.PaddingValues = if (decorations != null && insets != null) {
                        ComposeUtils.toPaddingValues(insets)
                    } else {
                        val zero = 0f
                        androidx.compose.foundation.layout.PaddingValues(androidx.compose.ui.unit.Dp(zero), androidx.compose.ui.unit.Dp(zero), androidx.compose.ui.unit.Dp(zero), androidx.compose.ui.unit.Dp(zero))
                    }
                    // Padding comes before fillMaxSize, so the box fills what remains inside the
                    // padding.
                    val outerModifier = base.padding(padding)
                        .then(androidx.compose.ui.Modifier.fillMaxSize())
                    // An enabled toggle aligns the content at the top start, a disabled one at the
                    // vertical center of the start edge.
                    val alignment: androidx.compose.ui.Alignment = if ((second as UiToggleable).isEnabled()) {
                        androidx.compose.ui.Alignment.TopStart
                    } else {
                        androidx.compose.ui.Alignment.CenterStart
                    }
                    val viewState = first as TextFieldState
                    val textStyle = third as androidx.compose.ui.text.TextStyle

                    // Outer Box
                    val outerPolicy: androidx.compose.ui.layout.MeasurePolicy =
                        androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(alignment, false)
                    // The key hash is read before the node opens, so it can be compared with the
                    // remembered one and pushed to the node only when O holds or the value
                    // differs.
                    val outerKeyHash = composerImpl.P
                    val outerLocals: androidx.compose.runtime.CompositionLocalMap = composerImpl.currentCompositionLocalMap
                    // materialize resolves composed modifier elements against this composer and
                    // gives the plain chain that the node stores.
                    val outerMaterialized = composer.materialize(outerModifier)
                    val nodeConstructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                    composerImpl.U()
                    // When inserting, the ComposeUiNode constructor is passed to l; otherwise
                    // useNode keeps the node made on an earlier pass.
                    if (composerImpl.inserting) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
                    // Updater.set applies the measure policy, and then the composition locals,
                    // only when they differ from the remembered values or the node is new.
                    androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(outerPolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
                    androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(outerLocals, setLocals)
                    val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    // This is the same check as Updater.set, written out: the key hash is
                    // remembered and applied only when O holds or G() returns a different value.
                    if (composerImpl.O || composerImpl.G() != outerKeyHash) {
                        composerImpl.updateRememberedValue(outerKeyHash)
                        composerImpl.apply(outerKeyHash, setKeyHash)
                    }
                    val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
                    // The materialized modifier is set in the same way, so an unchanged chain
                    // leaves the node untouched.
                    androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(outerMaterialized, setModifier)
                    // BoxScopeInstance supplies align for the error icon further down.
                    val boxScope = androidx.compose.foundation.layout.BoxScopeInstance

                    // Inner Box, leaving room for the error icon when the field is in error
                    val innerModifier: androidx.compose.ui.Modifier = if (viewState.error.value as Boolean) {
                        base.padding(end = 28f.dp)
                    } else {
                        base
                    }
                    val innerPolicy: androidx.compose.ui.layout.MeasurePolicy =
                        androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
                    val innerKeyHash = composerImpl.P
                    val innerLocals: androidx.compose.runtime.CompositionLocalMap = composerImpl.currentCompositionLocalMap
                    val innerMaterialized = composer.materialize(innerModifier)
                    // The inner node follows the same create-or-reuse and setter sequence as the
                    // outer one, but opens as a reusable node.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.useNode()
                    }
                    androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(innerPolicy, setMeasurePolicy)
                    androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(innerLocals, setLocals)
                    if (composerImpl.O || composerImpl.G() != innerKeyHash) {
                        composerImpl.updateRememberedValue(innerKeyHash)
                        composerImpl.apply(innerKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(innerMaterialized, setModifier)
                    // The inner text field gets only bits 0xe of the flags, the part that
                    // describes the lambda itself, so its own change check follows this lambda's
                    // change state.
                    innerTextField.invoke(composer, changed and 0xe)
                    composerImpl.p(true)

                    // Placeholder while the text is empty
                    composerImpl.Q(1219208440)
                    // The placeholder shows only while the text is empty and a
                    // PlaceholderDescription is set; it uses the field's TextStyle from third and
                    // its own color.
                    if ((viewState.text.value as CharSequence).length == 0) {
                        val hint = viewState.placeholder.value as PlaceholderDescription?
                        if (hint != null) {
                            invokeComposable(composer, 0) { androidx.compose.material.Text(
                                hint.text,
                                color = ComposeUtils.toComposeColor(hint.color),
                                style = textStyle
                            ) }
                        }
                    }
                    // The placeholder group is ended whether or not anything was shown.
                    composerImpl.endReplaceGroup()

                    // Error icon, loaded the same way as painterResource
                    composerImpl.Q(1219222891)
                    if (viewState.error.value as Boolean) {
                        // The icon is this package's ic_baseline_error_outline_24 drawable,
                        // resolved on every pass through the resources of the local context.
                        val resId = R.drawable.ic_baseline_error_outline_24
                        val context = composerImpl.consume(LocalContext) as Context
                        // Read so that configuration changes recompose this icon
                        composerImpl.consume(LocalConfiguration)
                        val resources: Resources = context.resources
                        // painterResource keeps resolved values in a resource id cache that is
                        // internal to Compose; here the value is resolved on each pass.
                        val value: TypedValue = run {
                            val cached = TypedValue()
                            // With resolveRefs true, resource references are followed, so
                            // value.string holds the final file path, which chooses the loading
                            // branch.
                            resources.getValue(resId, cached, true)
                            cached
                        }
                        val string: CharSequence? = value.string
                        val painter: androidx.compose.ui.graphics.painter.Painter
                        // A path ending in .xml goes to the vector parser; any other path, or a
                        // null string, is loaded as a bitmap.
                        if (string != null && string.endsWith(".xml")) {
                            composerImpl.Q(-803040357)
                            val theme: Resources.Theme = context.theme
                            // painterResource keeps parsed vectors in an image vector cache that is
                            // internal to Compose; here the parsed vector is kept in this group's
                            // slot, keyed by theme and resId, and the XML is parsed again when
                            // either changes.
                            val vectorKeyChanged = composerImpl.changed(theme) or composerImpl.changed(resId)
                            var entry = composerImpl.rememberedValue()
                            // The XML is parsed only when a key changed or the slot is
                            // Composer.Empty; otherwise the stored ImageVector is reused.
                            if (vectorKeyChanged || entry === androidx.compose.runtime.Composer.Empty) {
                                val xml: XmlResourceParser = resources.getXml(resId)
                                // The try ends in a finally that closes the parser, both on
                                // success and on every throw below.
                                try {
                                var next = xml.next()
                                // Events are skipped until the first start tag (2) or the end of
                                // the document (1), which are XmlPullParser's event numbers.
                                while (next != 2 && next != 1) {
                                    next = xml.next()
                                }
                                // Reaching the end of the document first means the file has no
                                // element at all.
                                if (next != 2) {
                                    throw XmlPullParserException("No start tag found")
                                }
                                // The root must be a vector element; any other root is rejected.
                                if (xml.name != "vector") {
                                    throw IllegalArgumentException("Only VectorDrawables and rasterized asset types are supported ex. PNG, JPG, WEBP")
                                }
                                val set: AttributeSet = Xml.asAttributeSet(xml)
                                // Attributes are resolved against the theme, and the TypedArray is
                                // indexed by position in VECTOR_DRAWABLE_ATTRS: 1 tint, 2 height,
                                // 3 width, 5 autoMirrored, 6 tintMode, 7 and 8 the viewport.
                                val array: TypedArray = TypedArrayUtils.obtainAttributes(resources, theme, set, VECTOR_DRAWABLE_ATTRS)
                                // autoMirrored is read only when the attribute is present, so a
                                // missing one gives false.
                                val autoMirrored = if (!TypedArrayUtils.hasAttribute(xml, "autoMirrored")) false else array.getBoolean(5, false)
                                val viewportWidth = TypedArrayUtils.getNamedFloat(array, xml, "viewportWidth", 7, 0.0f)
                                val viewportHeight = TypedArrayUtils.getNamedFloat(array, xml, "viewportHeight", 8, 0.0f)
                                // Both viewport sizes must be positive, because path coordinates
                                // are scaled against them; a missing value defaults to 0 and is
                                // rejected with its position in the file.
                                if (viewportWidth <= 0.0f) {
                                    val message = array.positionDescription + "<VectorGraphic> tag requires viewportWidth > 0"
                                    throw XmlPullParserException(message)
                                }
                                if (viewportHeight <= 0.0f) {
                                    val message = array.positionDescription + "<VectorGraphic> tag requires viewportHeight > 0"
                                    throw XmlPullParserException(message)
                                }
                                // getDimension returns pixels converted from the XML dimensions; a
                                // missing width or height gives 0.
                                val width = array.getDimension(3, 0.0f)
                                val height = array.getDimension(2, 0.0f)
                                val tintColor: androidx.compose.ui.graphics.Color
                                // A tint of TypedValue type 2, an attribute reference left
                                // unresolved, gives Unspecified; otherwise the color state list's
                                // default color is used, and no tint at all gives Unspecified.
                                if (array.hasValue(1)) {
                                    val tintValue = TypedValue()
                                    array.getValue(1, tintValue)
                                    if (tintValue.type == 2) {
                                        tintColor = androidx.compose.ui.graphics.Color.Unspecified
                                    } else {
                                        val tintList: ColorStateList? = TypedArrayUtils.getNamedColorStateList(array, xml, theme, "tint", 1)
                                        tintColor = if (tintList != null) {
                                            androidx.compose.ui.graphics.Color(tintList.defaultColor)
                                        } else {
                                            androidx.compose.ui.graphics.Color.Unspecified
                                        }
                                    }
                                } else {
                                    tintColor = androidx.compose.ui.graphics.Color.Unspecified
                                }
                                // Map the android:tintMode value to a blend mode
                                var blendMode = 14
                                // blendMode starts at 14 and keeps that value only for tintMode
                                // 15; a missing tintMode (-1) gives 5. Examples: 3 gives 3, 9
                                // gives 9, 14 gives 13, 16 gives 12, and 5 or any unlisted value
                                // gives 5.
                                val tintMode = array.getInt(6, -1)
                                if (tintMode != -1) {
                                    if (tintMode == 3) {
                                        blendMode = 3
                                    } else if (tintMode != 5) {
                                        if (tintMode == 9) {
                                            blendMode = 9
                                        } else {
                                            when (tintMode) {
                                                14 -> blendMode = 13
                                                15 -> {}
                                                16 -> blendMode = 12
                                                else -> blendMode = 5
                                            }
                                        }
                                    } else {
                                        blendMode = 5
                                    }
                                } else {
                                    blendMode = 5
                                }
                                // Dividing pixels by the display density gives dp. Example: 48 px
                                // at density 2 is 24 dp.
                                val widthDp = width / resources.displayMetrics.density
                                val heightDp = height / resources.displayMetrics.density
                                // The array is recycled once every root value has been read; the
                                // loop below obtains its own array for each element.
                                array.recycle()
                                // The blend mode values are those of BlendMode: 3 SrcOver, 5 SrcIn,
                                // 9 SrcAtop, 12 Plus, 13 Modulate and 14 Screen.
                                val tintBlendMode = when (blendMode) {
                                    3 -> androidx.compose.ui.graphics.BlendMode.SrcOver
                                    9 -> androidx.compose.ui.graphics.BlendMode.SrcAtop
                                    12 -> androidx.compose.ui.graphics.BlendMode.Plus
                                    13 -> androidx.compose.ui.graphics.BlendMode.Modulate
                                    14 -> androidx.compose.ui.graphics.BlendMode.Screen
                                    else -> androidx.compose.ui.graphics.BlendMode.SrcIn
                                }
                                // The builder keeps its groups as a stack whose bottom is always the
                                // root group. Children are added to whatever group is on top.
                                val builder = ImageVector.Builder(
                                    "", widthDp.dp, heightDp.dp, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirrored
                                )
                                var clipPathCount = 0
                                // The walk starts on the vector start tag, which matches no
                                // branch, and stops at the end of the document or at an end tag
                                // below depth 1.
                                while (xml.eventType != 1 && (xml.depth >= 1 || xml.eventType != 3)) {
                                    val current: XmlPullParser = xml
                                    val eventType = current.eventType
                                    if (eventType != 2) {
                                        // Only an end tag for group matters; end tags of path and
                                        // clip-path open nothing and are passed over.
                                        if (eventType == 3 && "group" == current.name) {
                                            // Close the group together with the clip paths opened inside it
                                            val count = clipPathCount + 1
                                            // clipPathCount counts the clip-paths opened since the
                                            // last group end. Example: a group holding two
                                            // clip-paths pops three groups, the two clip groups
                                            // and then the group itself.
                                            for (index in 0 until count) {
                                                // Each popped group is added as a child of the group
                                                // now on top of the stack.
                                                builder.clearGroup()
                                            }
                                            // The counter restarts at zero after each group end.
                                            clipPathCount = 0
                                        }
                                    } else {
                                        val name = current.name
                                        if (name != null) {
                                            // The element is picked by the hash of its name and
                                            // then confirmed by comparing the string, so only
                                            // group, path and clip-path are used and any other
                                            // name is passed over.
                                            val hashCode = name.hashCode()
                                            // A new PathParser is made for each start tag, and it
                                            // turns a path string into path nodes.
                                            val pathParser = PathParser()
                                            if (hashCode != -1649314686) {
                                                if (hashCode != 3433509) {
                                                    if (hashCode == 98629247 && name == "group") {
                                                        // Group attributes are read by position in
                                                        // VECTOR_DRAWABLE_GROUP_ATTRS; scale defaults to 1
                                                        // and every other value to 0.
                                                        val groupArray = TypedArrayUtils.obtainAttributes(resources, theme, set, VECTOR_DRAWABLE_GROUP_ATTRS)
                                                        val rotation = TypedArrayUtils.getNamedFloat(groupArray, xml, "rotation", 5, 0.0f)
                                                        val pivotX = groupArray.getFloat(1, 0.0f)
                                                        val pivotY = groupArray.getFloat(2, 0.0f)
                                                        val scaleX = TypedArrayUtils.getNamedFloat(groupArray, xml, "scaleX", 3, 1.0f)
                                                        val scaleY = TypedArrayUtils.getNamedFloat(groupArray, xml, "scaleY", 4, 1.0f)
                                                        val translateX = TypedArrayUtils.getNamedFloat(groupArray, xml, "translateX", 6, 0.0f)
                                                        val translateY = TypedArrayUtils.getNamedFloat(groupArray, xml, "translateY", 7, 0.0f)
                                                        val groupNameValue = groupArray.getString(0)
                                                        val groupName = groupNameValue ?: ""
                                                        groupArray.recycle()
                                                        // The group is pushed with no clip path, so later
                                                        // elements nest inside it until its end tag pops it.
                                                        builder.addGroup(
                                                            groupName, rotation, pivotX, pivotY, scaleX, scaleY,
                                                            translateX, translateY,
                                                            EmptyPath
                                                        )
                                                    }
                                                } else if (name == "path") {
                                                    val pathArray = TypedArrayUtils.obtainAttributes(resources, theme, set, VECTOR_DRAWABLE_PATH_ATTRS)
                                                    // pathData must be present in the android namespace;
                                                    // a path without it throws.
                                                    if (current.getAttributeValue("http://schemas.android.com/apk/res/android", "pathData") == null) {
                                                        throw IllegalArgumentException("No path data available")
                                                    }
                                                    val pathNameValue = pathArray.getString(0)
                                                    val pathName = pathNameValue ?: ""
                                                    val pathDataValue = pathArray.getString(2)
                                                    // When the TypedArray gives no string for pathData,
                                                    // EmptyPath is used instead of parsing.
                                                    val pathData = if (pathDataValue == null) {
                                                        EmptyPath
                                                    } else {
                                                        pathParser.pathStringToNodes(pathDataValue)
                                                    }
                                                    // A color can be plain or a gradient;
                                                    // ComplexColorCompat carries either a shader or a
                                                    // color, with 0 as the default.
                                                    val fillColor: ComplexColorCompat = TypedArrayUtils.getNamedComplexColor(pathArray, xml, theme, "fillColor", 1, 0)
                                                    val fillAlpha = TypedArrayUtils.getNamedFloat(pathArray, xml, "fillAlpha", 12, 1.0f)
                                                    val lineCapValue = if (!TypedArrayUtils.hasAttribute(xml, "strokeLineCap")) {
                                                        -1
                                                    } else {
                                                        pathArray.getInt(8, -1)
                                                    }
                                                    // Line cap values 0, 1 and 2 pass through; a missing
                                                    // attribute (-1) or any other value gives 0, Butt.
                                                    val strokeLineCap = if (lineCapValue != 0) {
                                                        if (lineCapValue == 1) {
                                                            1
                                                        } else if (lineCapValue == 2) {
                                                            2
                                                        } else {
                                                            0
                                                        }
                                                    } else {
                                                        0
                                                    }
                                                    val lineJoinValue = if (!TypedArrayUtils.hasAttribute(xml, "strokeLineJoin")) {
                                                        -1
                                                    } else {
                                                        pathArray.getInt(9, -1)
                                                    }
                                                    // For the line join, 0 gives Miter and 1 gives
                                                    // Round; 2, a missing attribute (-1) or any other
                                                    // value gives Bevel.
                                                    val strokeLineJoin = if (lineJoinValue != 0) (if (lineJoinValue != 1) 2 else 1) else 0
                                                    val strokeMiterLimit = TypedArrayUtils.getNamedFloat(pathArray, xml, "strokeMiterLimit", 10, 1.0f)
                                                    val strokeColor: ComplexColorCompat = TypedArrayUtils.getNamedComplexColor(pathArray, xml, theme, "strokeColor", 3, 0)
                                                    val strokeAlpha = TypedArrayUtils.getNamedFloat(pathArray, xml, "strokeAlpha", 11, 1.0f)
                                                    val strokeWidth = TypedArrayUtils.getNamedFloat(pathArray, xml, "strokeWidth", 4, 1.0f)
                                                    val trimPathEnd = TypedArrayUtils.getNamedFloat(pathArray, xml, "trimPathEnd", 6, 1.0f)
                                                    val trimPathOffset = TypedArrayUtils.getNamedFloat(pathArray, xml, "trimPathOffset", 7, 0.0f)
                                                    val trimPathStart = TypedArrayUtils.getNamedFloat(pathArray, xml, "trimPathStart", 5, 0.0f)
                                                    val fillTypeValue = if (!TypedArrayUtils.hasAttribute(xml, "fillType")) 0 else pathArray.getInt(13, 0)
                                                    // The array is recycled after the last read; the
                                                    // brushes below use only the ComplexColorCompat
                                                    // objects.
                                                    pathArray.recycle()
                                                    val fillShader: Shader? = fillColor.shader
                                                    val fillBrush: androidx.compose.ui.graphics.Brush?
                                                    if (fillShader != null || fillColor.color != 0) {
                                                        if (fillShader != null) {
                                                            fillBrush = androidx.compose.ui.graphics.ShaderBrush(fillShader)
                                                        } else {
                                                            val fillArgb = androidx.compose.ui.graphics.Color(fillColor.color)
                                                            fillBrush = SolidColor(fillArgb)
                                                        }
                                                    } else {
                                                        fillBrush = null
                                                    }
                                                    val strokeShader: Shader? = strokeColor.shader
                                                    val strokeBrush: androidx.compose.ui.graphics.Brush?
                                                    if (strokeShader != null || strokeColor.color != 0) {
                                                        if (strokeShader != null) {
                                                            strokeBrush = androidx.compose.ui.graphics.ShaderBrush(strokeShader)
                                                        } else {
                                                            val strokeArgb = androidx.compose.ui.graphics.Color(strokeColor.color)
                                                            strokeBrush = SolidColor(strokeArgb)
                                                        }
                                                    } else {
                                                        strokeBrush = null
                                                    }
                                                    // Any nonzero fillType value selects EvenOdd.
                                                    val fillType = if (fillTypeValue == 0) 0 else 1
                                                    // The numbers are those of PathFillType (0 NonZero,
                                                    // 1 EvenOdd), StrokeCap (0 Butt, 1 Round, 2 Square)
                                                    // and StrokeJoin (0 Miter, 1 Round, 2 Bevel).
                                                    builder.addPath(
                                                        pathData,
                                                        if (fillType == 0) PathFillType.NonZero else PathFillType.EvenOdd,
                                                        pathName, fillBrush, fillAlpha, strokeBrush,
                                                        strokeAlpha, strokeWidth,
                                                        when (strokeLineCap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt },
                                                        when (strokeLineJoin) { 0 -> StrokeJoin.Miter; 1 -> StrokeJoin.Round; else -> StrokeJoin.Bevel },
                                                        strokeMiterLimit, trimPathStart, trimPathEnd, trimPathOffset
                                                    )
                                                }
                                            } else if (name == "clip-path") {
                                                // A clip-path becomes a group with an identity
                                                // transform (no rotation, pivot or translation, and
                                                // scale 1) whose clip is the parsed data, so later
                                                // siblings are clipped until the enclosing group
                                                // closes.
                                                val clipArray = TypedArrayUtils.obtainAttributes(resources, theme, set, VECTOR_DRAWABLE_CLIP_PATH_ATTRS)
                                                val clipNameValue = clipArray.getString(0)
                                                val clipName = clipNameValue ?: ""
                                                val clipDataValue = clipArray.getString(1)
                                                val clipData = if (clipDataValue == null) {
                                                    EmptyPath
                                                } else {
                                                    pathParser.pathStringToNodes(clipDataValue)
                                                }
                                                clipArray.recycle()
                                                builder.addGroup(
                                                    clipName, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, clipData
                                                )
                                                // The count lets the enclosing group's end tag pop
                                                // these clip groups too.
                                                clipPathCount++
                                            }
                                        }
                                    }
                                    // Moves one event ahead; the loop reads eventType again at the
                                    // top.
                                    xml.next()
                                }
                                // Close any groups still open at the end of the document
                                val parsedVector = builder.build()
                                entry = parsedVector
                                // The finished ImageVector is stored in this group's slot and
                                // reused until the theme or resId changes.
                                composerImpl.updateRememberedValue(entry)
                                } finally {
                                    // The parser is closed whether parsing succeeded or threw.
                                    xml.close()
                                }
                            }
                            // On a reused pass, entry is the vector stored earlier, so the cast
                            // holds.
                            val imageVector = entry as ImageVector
                            // The painter's own state (size, viewport, tint and the tree of groups
                            // and paths) is internal to Compose: rememberVectorPainter builds it
                            // from the vector and rebuilds it when density or the vector changes.
                            painter = invokeComposableValue(composerImpl, 0) { androidx.compose.ui.graphics.vector.rememberVectorPainter(imageVector) }
                            // The two branches use different group keys, so remembered values of
                            // one are never read as the other's.
                            composerImpl.endReplaceGroup()
                        } else {
                            composerImpl.startReplaceGroup(-802884675)
                            val theme: Resources.Theme = context.theme
                            // The bitmap is keyed by the resolved path string, the resource id
                            // and, through f, the theme, each check combined with a
                            // non-short-circuit or.
                            val resourceChanged = composerImpl.changed(string) or composerImpl.changed(resId)
                            val themeChanged = composerImpl.f(theme) or resourceChanged
                            var cachedImage = composerImpl.G()
                            if (themeChanged || cachedImage === androidx.compose.runtime.h_2.a) {
                                try {
                                    // The drawable is loaded with a null theme, and only a
                                    // BitmapDrawable works: any other drawable fails the cast and,
                                    // like a missing resource, is wrapped in
                                    // ResourceResolutionException naming the path.
                                    val drawable: Drawable = resources.getDrawable(resId, null)
                                    val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
                                    cachedImage = bitmap.asImageBitmap()
                                } catch (cause: Exception) {
                                    val message = "Error attempting to load resource: " + string
                                    throw ResourceResolutionException(message, cause)
                                }
                                // The loaded ImageBitmap is handed to a0; later passes with
                                // unchanged keys take the G() value instead of loading again.
                                composerImpl.a0(cachedImage)
                            }
                            val image = cachedImage as androidx.compose.ui.graphics.ImageBitmap
                            val imageSize = IntSize(image.width, image.height)
                            // The painter draws the whole bitmap from offset zero at its size in
                            // pixels.
                            painter = androidx.compose.ui.graphics.painter.BitmapPainter(image, androidx.compose.ui.unit.IntOffset.Zero, imageSize)
                            composerImpl.endReplaceGroup()
                        }
                        // The icon is aligned at the center of the end edge in the outer box,
                        // within the 28 dp the inner box leaves free when in error, with a fixed
                        // ARGB tint and the content description error.
                        invokeComposable(composer, 0) { androidx.compose.material.Icon(
                            painter, "error",
                            with(boxScope) { androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.CenterEnd) },
                            androidx.compose.ui.graphics.Color(4294716985L)
                        ) }
                    }
                    composerImpl.endReplaceGroup()
                    // endNode closes the outer box node opened at the start of this branch, after
                    // the placeholder and icon.
                    composerImpl.endNode()
                }
                return Unit
            }
        }
    }
}

/*
 * The android: attributes the error icon's vector drawable is read with, in the order of the
 * framework's VectorDrawable styleables: the parser above reads them by these positions.
 */
private val VECTOR_DRAWABLE_ATTRS = intArrayOf(
    android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width,
    android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
    android.R.attr.viewportWidth, android.R.attr.viewportHeight,
)

/**
 * Positions read by the group branch: 0 name, 1 pivotX, 2 pivotY, 3 scaleX, 4 scaleY, 5 rotation,
 * 6 translateX, 7 translateY.
 */
private val VECTOR_DRAWABLE_GROUP_ATTRS = intArrayOf(
    android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX,
    android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY,
)

/**
 * Positions read by the path branch, from 0 name to 13 fillType. Example: strokeLineCap is read at
 * 8 and fillAlpha at 12.
 */
private val VECTOR_DRAWABLE_PATH_ATTRS = intArrayOf(
    android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor,
    android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd,
    android.R.attr.trimPathOffset, android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin,
    android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha, android.R.attr.fillAlpha,
    android.R.attr.fillType,
)

/**
 * Positions read by the clip-path branch: 0 name, 1 pathData.
 */
private val VECTOR_DRAWABLE_CLIP_PATH_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.pathData)
