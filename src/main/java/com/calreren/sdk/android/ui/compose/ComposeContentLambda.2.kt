package com.calreren.sdk.android.ui.compose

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

import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.X_2
import androidx.compose.ui.graphics.d0_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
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
import com.calreren.sdk.ui.compose.ComposeUtils
import com.calreren.sdk.ui.compose.SainViewState
import com.calreren.sdk.ui.compose.SliderViewState
import com.calreren.sdk.ui.compose.TextFieldViewState
import com.calreren.sdk.ui.compose.ZoomImageViewState
import com.calreren.sdk.util.HexColor

import app.box.layout.PlaceholderDescription

import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.ArrayList

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Composable content lambdas: the zoomable image box, the Sain pad, the slider and the
 * text field decoration box, selected by [variant].
 */
class ComposeContentLambda(
    val first: Any?,
    val variant: Int,
    val second: Any?,
    val third: Any?,
) : C6.f_2 {

    /**
     * The meaning of first, second and third depends on variant, and each branch casts them to its
     * own types. A mismatched combination fails with ClassCastException the first time that branch
     * runs.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = receiver as androidx.compose.foundation.layout.o_2
                val composer = composerArg as androidx.compose.runtime.i_2
                var changed = (changedArg as Number).toInt()
                // Bits 1-3 (mask 0xe) describe the receiver. Zero means the caller supplied
                // nothing, so the branch asks the composer and records 4 when f(scope) is true and
                // 2 otherwise.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((composer as androidx.compose.runtime.m_2).f(scope)) 4 else 2)
                }
                val composerImpl = composer as androidx.compose.runtime.m_2
                // 0x5b keeps bits 0, 1, 3, 4 and 6. The body is skipped only when they equal 18
                // (0b0010010), which means the receiver is recorded as 2, no bit 0 is set, and x()
                // also returns true. Otherwise the whole body runs.
                if ((changed and 0x5b) == 18 && composerImpl.x()) {
                    composerImpl.K()
                } else {
                    val state = (first as ZoomImageViewState).action.value as ComposeActionState?
                    composerImpl.Q(1867058059)
                    if (state is ImageLoaded) {
                        com.github.drarilio.zoomimage.c_2.b(
                            state.image,
                            androidx.compose.foundation.layout.M_2.c, null, null, null, 0.0f, 0,
                            second as com.github.drarilio.zoomimage.d_2, null, composerImpl, 432
                        )
                    }
                    composerImpl.p(false)
                    composerImpl.Q(-1633490746)
                    // The value 4 in the receiver bits is the only case that forces the stored
                    // effect to be rebuilt.
                    val scopeChanged = (changed and 0xe) == 4
                    var effect = composerImpl.G()
                    // h_2.a marks an empty slot. The effect is created on the first pass or when
                    // the receiver changed, and a0 stores it so later passes reuse the same
                    // instance.
                    if (scopeChanged || effect === androidx.compose.runtime.h_2.a) {
                        effect = Q8.b_2(6, scope, third as X_2)
                        composerImpl.a0(effect)
                    }
                    val sideEffect = effect as C6.a_2
                    composerImpl.p(false)
                    // This runs on every pass that is not skipped, with whichever effect instance
                    // the slot holds.
                    androidx.compose.runtime.c_2.h(sideEffect, composerImpl)
                }
                return p6.u_2.a
            }
            1 -> {
                val scope = receiver as androidx.compose.foundation.layout.o_2
                val composer = composerArg as androidx.compose.runtime.i_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 0xe) == 0) {
                    // Same receiver-bit fill-in as in the image branch, kept in a separate value
                    // so changed stays untouched.
                    changed or (if ((composer as androidx.compose.runtime.m_2).f(scope)) 4 else 2)
                } else {
                    changed
                }
                val composerImpl = composer as androidx.compose.runtime.m_2
                if ((dirty and 0x5b) == 18 && composerImpl.x()) {
                    composerImpl.K()
                } else {
                    val constraintPx = P.a_2.g((scope as androidx.compose.foundation.layout.p_2).b)
                    val constraintDp = (first as P.b_2).H(constraintPx)
                    val modifier: FillElement = androidx.compose.foundation.layout.M_2.a
                    val state = second as SainViewState
                    val alpha = (state.alpha.value as Number).toFloat()
                    // Border width and alpha are averaged, for example borderWidth 4 and alpha 1
                    // give 2.5.
                    val strokeWidth = ((state.borderWidth.value as Number).toFloat() + alpha) / 2
                    val color = ComposeUtils.toComposeColor(state.color.value as HexColor)
                    val backgroundColor = androidx.compose.ui.graphics.w_2.m
                    val zero = 0f
                    val shape: q.d_2 = q.e.a(zero)
                    val brush = d0_2(backgroundColor)
                    // The border has zero width and uses the same colour as the background.
                    val border = androidx.compose.foundation.h_2(zero, brush)
                    composerImpl.Q(1849434622)
                    var onChange = composerImpl.G()
                    // No key is checked here, so the callback is created once and reused for the
                    // life of this slot.
                    if (onChange === androidx.compose.runtime.h_2.a) {
                        onChange = c_2(2)
                        composerImpl.a0(onChange)
                    }
                    val onChangeCallback = onChange as C6.c_2
                    composerImpl.p(false)
                    io.github.joelkanyi.sain.d_2.a(
                        onChangeCallback, modifier, color, strokeWidth, constraintDp, backgroundColor, border, shape,
                        third as io.github.joelkanyi.sain.f_2, composerImpl, 805503030
                    )
                }
                return p6.u_2.a
            }
            2 -> {
                val scope = receiver as androidx.compose.foundation.layout.o_2
                val composer = composerArg as androidx.compose.runtime.i_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if ((composer as androidx.compose.runtime.m_2).f(scope)) 4 else 2)
                } else {
                    changed
                }
                val composerImpl = composer as androidx.compose.runtime.m_2
                if ((dirty and 0x5b) == 18 && composerImpl.x()) {
                    composerImpl.K()
                } else {
                    val state = first as SliderViewState
                    val progress = (state.progress.value as Number).toFloat()
                    val style = second as SliderStyle
                    composerImpl.Q(-1523218791)
                    val base: androidx.compose.ui.o_2 = androidx.compose.ui.l.b
                    // Only the vertical orientation builds a sized and layered modifier. The
                    // horizontal one passes base through unchanged.
                    val modifier: androidx.compose.ui.o_2 = when (style.orientation) {
                        JGOSliderBox.Orientation.VERTICAL -> {
                            val density = composerImpl.k(androidx.compose.ui.platform.d0_2.f) as P.b_2
                            val constraints = (scope as androidx.compose.foundation.layout.p_2).b
                            // The size comes from the scope constraints converted through the
                            // local density, so the modifier follows the space the box offers on
                            // each pass.
                            val layered = androidx.compose.ui.graphics.I_2.t(
                                androidx.compose.foundation.layout.M_2.c(
                                    androidx.compose.foundation.layout.M_2.g(base, density.H(P.a_2.g(constraints))),
                                    density.H(P.a_2.h(constraints))
                                ),
                                0.0f, null, 130815
                            )
                            androidx.compose.foundation.layout.n_2.a.a(layered, androidx.compose.ui.b_2.e)
                        }
                        JGOSliderBox.Orientation.HORIZONTAL -> base
                    }
                    composerImpl.p(false)
                    val colors: androidx.compose.material.m_2 = androidx.compose.material.c_2.i(
                        ComposeUtils.toComposeColor(style.thumbColor),
                        ComposeUtils.toComposeColor(style.minTrackColor),
                        ComposeUtils.toComposeColor(style.maxTrackColor),
                        composerImpl, 1010
                    )
                    // Progress is read against the range 0 to 1, so state.progress is treated as a
                    // fraction.
                    val valueRange = H6.d_2(0.0f, 1.0f)
                    val enabled = state.enabled.value as Boolean
                    val field = third as FormField
                    androidx.compose.material.N_2.a(
                        progress, J6.r_2(19, state, field), modifier, enabled, valueRange, style.steps,
                        null, null, colors, composerImpl, 0, 192
                    )
                }
                return p6.u_2.a
            }
            else -> {
                val innerTextField = receiver as C6.e
                val composer = composerArg as androidx.compose.runtime.i_2
                var changed = (changedArg as Number).toInt()
                if ((changed and 0xe) == 0) {
                    // This branch checks its receiver with h rather than f, but fills in the bits
                    // in the same way as the other branches.
                    changed = changed or (if ((composer as androidx.compose.runtime.m_2).h(innerTextField)) 4 else 2)
                }
                val composerImpl = composer as androidx.compose.runtime.m_2
                if ((changed and 0x5b) == 18 && composerImpl.x()) {
                    composerImpl.K()
                } else {
                    val base: androidx.compose.ui.o_2 = androidx.compose.ui.l.b
                    val decorations: TextFieldDecorations? = (first as TextFieldViewState).decorations
                    val insets: UiEdgeInsets? = decorations?.padding
                    // Padding is zero on all four sides when there are no decorations or they
                    // carry no padding.
                    val padding: androidx.compose.foundation.layout.F_2 = if (decorations != null && insets != null) {
                        ComposeUtils.toPaddingValues(insets)
                    } else {
                        val zero = 0f
                        androidx.compose.foundation.layout.G(zero, zero, zero, zero)
                    }
                    val outerModifier = androidx.compose.foundation.layout.b_2.k(base, padding)
                        .a(androidx.compose.foundation.layout.M_2.c)
                    // The enabled state of second picks the alignment of the content inside the
                    // outer box.
                    val alignment: androidx.compose.ui.i_2 = if ((second as UiToggleable).isEnabled()) {
                        androidx.compose.ui.b_2.a
                    } else {
                        androidx.compose.ui.b_2.d
                    }
                    val viewState = first as TextFieldViewState
                    val textStyle = third as androidx.compose.ui.text.H_2

                    // Outer Box
                    val outerPolicy: androidx.compose.ui.layout.F_2 =
                        androidx.compose.foundation.layout.k_2.e(alignment, false)
                    // Read before the node is started, because setKeyHash compares this value
                    // after the node opens.
                    val outerKeyHash = composerImpl.P
                    val outerLocals: androidx.compose.runtime.d0_2 = composerImpl.m()
                    val outerMaterialized = androidx.compose.ui.a_2.c(composer, outerModifier)
                    val nodeConstructor: C6.a_2 = androidx.compose.ui.node.f_2.b
                    // U opens a node. When O is true the node is being inserted and is built with
                    // nodeConstructor; otherwise d0 reuses the existing node.
                    composerImpl.U()
                    if (composerImpl.O) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.d0()
                    }
                    val setMeasurePolicy: C6.e = androidx.compose.ui.node.f_2.e
                    // The measure policy, locals, key hash and modifier are applied in this order
                    // on every pass. V only applies each one to the node it just opened.
                    androidx.compose.runtime.c_2.V(setMeasurePolicy, composer, outerPolicy)
                    val setLocals: C6.e = androidx.compose.ui.node.f_2.d
                    androidx.compose.runtime.c_2.V(setLocals, composer, outerLocals)
                    val setKeyHash: C6.e = androidx.compose.ui.node.f_2.f
                    // The key hash is written only when the node is new or the stored value
                    // differs from the current one.
                    if (composerImpl.O || composerImpl.G() != outerKeyHash) {
                        androidx.appcompat.view.menu.d_2.A(outerKeyHash, composerImpl, outerKeyHash, setKeyHash)
                    }
                    val setModifier: C6.e = androidx.compose.ui.node.f_2.c
                    androidx.compose.runtime.c_2.V(setModifier, composer, outerMaterialized)
                    val boxScope = androidx.compose.foundation.layout.n_2.a

                    // Inner Box, leaving room for the error icon when the field is in error
                    val innerModifier: androidx.compose.ui.o_2 = if (viewState.error.value as Boolean) {
                        // The 28 reserves space for the error icon, which is aligned into the
                        // outer box further down. The same error flag decides both, so they always
                        // appear together.
                        androidx.compose.foundation.layout.b_2.p(base, 0.0f, 28f, 11)
                    } else {
                        base
                    }
                    val innerPolicy: androidx.compose.ui.layout.F_2 =
                        androidx.compose.foundation.layout.k_2.e(androidx.compose.ui.b_2.a, false)
                    val innerKeyHash = composerImpl.P
                    val innerLocals: androidx.compose.runtime.d0_2 = composerImpl.m()
                    val innerMaterialized = androidx.compose.ui.a_2.c(composer, innerModifier)
                    composerImpl.U()
                    if (composerImpl.O) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.d0()
                    }
                    androidx.compose.runtime.c_2.V(setMeasurePolicy, composer, innerPolicy)
                    androidx.compose.runtime.c_2.V(setLocals, composer, innerLocals)
                    if (composerImpl.O || composerImpl.G() != innerKeyHash) {
                        androidx.appcompat.view.menu.d_2.A(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.c_2.V(setModifier, composer, innerMaterialized)
                    // Only the receiver bits are passed on to the inner text field, not the rest
                    // of changed.
                    innerTextField.invoke(composer, changed and 0xe)
                    // Closes the inner box node. The outer box stays open until the final p(true).
                    composerImpl.p(true)

                    // Placeholder while the text is empty
                    composerImpl.Q(1219208440)
                    // The hint shows only while the text is empty and a hint exists. An empty text
                    // with a null hint draws nothing.
                    if ((viewState.text.value as CharSequence).length == 0) {
                        val hint = viewState.hint.value as PlaceholderDescription?
                        if (hint != null) {
                            androidx.compose.material.X_2.b(
                                hint.text, null,
                                ComposeUtils.toComposeColor(hint.color), 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530
                            )
                        }
                    }
                    composerImpl.p(false)

                    // Error icon, loaded the same way as painterResource
                    composerImpl.Q(1219222891)
                    if (viewState.error.value as Boolean) {
                        val resId = R.drawable.ic_baseline_error_outline_24
                        val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
                        // Read so that configuration changes recompose this icon
                        composerImpl.k(AndroidCompositionLocals_androidKt.a)
                        val resources: Resources = context.resources
                        val idCache = composerImpl.k(AndroidCompositionLocals_androidKt.d) as J.d_2
                        // The id cache is shared through a composition local, so the lookup and
                        // insert are done under its lock.
                        val value: TypedValue = synchronized(idCache) {
                            var cached = idCache.a.f(resId) as TypedValue?
                            if (cached == null) {
                                cached = TypedValue()
                                // Passing true resolves references, so string holds the final file
                                // path that the branch below inspects.
                                resources.getValue(resId, cached, true)
                                val idMap: androidx.collection.r_2 = idCache.a
                                // The map is filled through its slot arrays: d gives the index for
                                // resId, and both the key and the value are written at that index.
                                val index = idMap.d(resId)
                                val values = idMap.c
                                idMap.b[index] = resId
                                values[index] = cached
                            }
                            cached
                        }
                        val string: CharSequence? = value.string
                        val painter: androidx.compose.ui.graphics.painter.b_2
                        // A path ending in ".xml" is parsed as a vector. Any other resource is
                        // loaded as a bitmap.
                        if (string != null && string.endsWith(".xml")) {
                            composerImpl.Q(-803040357)
                            val theme: Resources.Theme = context.theme
                            val changingConfigurations = value.changingConfigurations
                            val vectorCache = composerImpl.k(AndroidCompositionLocals_androidKt.c) as J.c_2
                            val cacheKey = J.b_2(theme, resId)
                            // Vector cache entries are held weakly and keyed by theme and resId. A
                            // collected entry reads as null, and the XML is parsed again.
                            val reference: Reference<*>? = vectorCache.a.get(cacheKey) as WeakReference<*>?
                            var entry: J.a_2? = if (reference != null) {
                                reference.get() as J.a_2?
                            } else {
                                null
                            }
                            if (entry == null) {
                                val xml: XmlResourceParser = resources.getXml(resId)
                                var next = xml.next()
                                // Following XmlPullParser constants, 2 is START_TAG and 1 is
                                // END_DOCUMENT. This skips the prolog up to the first tag or the
                                // end of the file.
                                while (next != 2 && next != 1) {
                                    next = xml.next()
                                }
                                if (next != 2) {
                                    throw XmlPullParserException("No start tag found")
                                }
                                if (xml.name != "vector") {
                                    throw IllegalArgumentException("Only VectorDrawables and rasterized asset types are supported ex. PNG, JPG, WEBP")
                                }
                                val set: AttributeSet = Xml.asAttributeSet(xml)
                                val vectorParser = A.a_2(xml)
                                val array: TypedArray = c0.b_2.h(resources, theme, set, A.b_2.a)
                                vectorParser.b(array.changingConfigurations)
                                // autoMirrored is read only when the attribute is present. When it
                                // is absent the value is false.
                                val autoMirrored = if (!c0.b_2.e(xml, "autoMirrored")) false else array.getBoolean(5, false)
                                vectorParser.b(array.changingConfigurations)
                                val viewportWidth = vectorParser.a(array, "viewportWidth", 7, 0.0f)
                                val viewportHeight = vectorParser.a(array, "viewportHeight", 8, 0.0f)
                                // A viewport of zero or less in either direction rejects the whole
                                // file.
                                if (viewportWidth <= 0.0f) {
                                    val message = array.positionDescription + "<VectorGraphic> tag requires viewportWidth > 0"
                                    throw XmlPullParserException(message)
                                }
                                if (viewportHeight <= 0.0f) {
                                    val message = array.positionDescription + "<VectorGraphic> tag requires viewportHeight > 0"
                                    throw XmlPullParserException(message)
                                }
                                val width = array.getDimension(3, 0.0f)
                                vectorParser.b(array.changingConfigurations)
                                val height = array.getDimension(2, 0.0f)
                                vectorParser.b(array.changingConfigurations)
                                val tintColor: Long
                                if (array.hasValue(1)) {
                                    val tintValue = TypedValue()
                                    array.getValue(1, tintValue)
                                    // TypedValue type 2 is an unresolved theme attribute. In that
                                    // case no tint colour is taken from the file.
                                    if (tintValue.type == 2) {
                                        tintColor = androidx.compose.ui.graphics.w_2.n
                                    } else {
                                        val tintList: ColorStateList? = c0.b_2.b(array, xml, theme)
                                        vectorParser.b(array.changingConfigurations)
                                        tintColor = if (tintList != null) {
                                            androidx.compose.ui.graphics.I_2.c(tintList.defaultColor)
                                        } else {
                                            androidx.compose.ui.graphics.w_2.n
                                        }
                                    }
                                } else {
                                    tintColor = androidx.compose.ui.graphics.w_2.n
                                }
                                // Map the android:tintMode value to a blend mode
                                var blendMode = 14
                                // The android:tintMode values map as follows: absent or 5 give 5,
                                // 3 gives 3, 9 gives 9, 14 gives 13, 15 leaves the initial 14, 16
                                // gives 12, and any other value gives 5.
                                val tintMode = array.getInt(6, -1)
                                vectorParser.b(array.changingConfigurations)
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
                                // Pixels are divided by display density, for example a 48 px width
                                // at density 2.0 becomes 24.
                                val widthDp = width / resources.displayMetrics.density
                                val heightDp = height / resources.displayMetrics.density
                                // Recycled only after every root attribute has been read. The
                                // array must not be touched after this point.
                                array.recycle()
                                val groups = ArrayList<androidx.compose.ui.graphics.vector.d_2>()
                                val rootGroup = androidx.compose.ui.graphics.vector.d_2(
                                    null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, 1023
                                )
                                // groups works as a stack whose bottom is always rootGroup.
                                // Children are added to whatever group is on top.
                                groups.add(rootGroup)
                                var clipPathCount = 0
                                // Parsing stops at the end of the document or at an end tag below
                                // depth 1.
                                while (xml.eventType != 1 && (xml.depth >= 1 || xml.eventType != 3)) {
                                    val current: XmlPullParser = vectorParser.a
                                    val eventType = current.eventType
                                    if (eventType != 2) {
                                        // Each clip-path is pushed as an extra group, so a closing
                                        // group tag pops those as well. For example, two clip
                                        // paths inside a group pop three entries.
                                        if (eventType == 3 && "group" == current.name) {
                                            // Close the group together with the clip paths opened inside it
                                            val count = clipPathCount + 1
                                            for (index in 0 until count) {
                                                val group = groups.removeAt(groups.size - 1)
                                                // Each popped group is converted and added as a
                                                // child of the group now on top of the stack.
                                                val children = (androidx.appcompat.view.menu.d_2.l(1, groups) as androidx.compose.ui.graphics.vector.d_2).j
                                                children.add(
                                                    androidx.compose.ui.graphics.vector.C_2(
                                                        group.a, group.b, group.c, group.d, group.e, group.f,
                                                        group.g, group.h, group.i, group.j
                                                    )
                                                )
                                            }
                                            clipPathCount = 0
                                        }
                                    } else {
                                        val name = current.name
                                        if (name != null) {
                                            val hashCode = name.hashCode()
                                            val pathParser: C3.z_2 = vectorParser.c
                                            // The hash is only a quick filter. The string
                                            // comparison decides, so an element whose name merely
                                            // shares the hash is ignored.
                                            if (hashCode != -1649314686) {
                                                if (hashCode != 3433509) {
                                                    if (hashCode == 98629247 && name == "group") {
                                                        val groupArray = c0.b_2.h(resources, theme, set, A.b_2.b)
                                                        vectorParser.b(groupArray.changingConfigurations)
                                                        val rotation = vectorParser.a(groupArray, "rotation", 5, 0.0f)
                                                        val pivotX = groupArray.getFloat(1, 0.0f)
                                                        vectorParser.b(groupArray.changingConfigurations)
                                                        val pivotY = groupArray.getFloat(2, 0.0f)
                                                        vectorParser.b(groupArray.changingConfigurations)
                                                        val scaleX = vectorParser.a(groupArray, "scaleX", 3, 1.0f)
                                                        val scaleY = vectorParser.a(groupArray, "scaleY", 4, 1.0f)
                                                        val translateX = vectorParser.a(groupArray, "translateX", 6, 0.0f)
                                                        val translateY = vectorParser.a(groupArray, "translateY", 7, 0.0f)
                                                        val groupNameValue = groupArray.getString(0)
                                                        vectorParser.b(groupArray.changingConfigurations)
                                                        val groupName = groupNameValue ?: ""
                                                        groupArray.recycle()
                                                        groups.add(
                                                            androidx.compose.ui.graphics.vector.d_2(
                                                                groupName, rotation, pivotX, pivotY, scaleX, scaleY,
                                                                translateX, translateY,
                                                                androidx.compose.ui.graphics.vector.D_2.a, 512
                                                            )
                                                        )
                                                    }
                                                } else if (name == "path") {
                                                    val pathArray = c0.b_2.h(resources, theme, set, A.b_2.c)
                                                    vectorParser.b(pathArray.changingConfigurations)
                                                    // A path without android:pathData is rejected
                                                    // outright. It is not skipped.
                                                    if (current.getAttributeValue("http://schemas.android.com/apk/res/android", "pathData") == null) {
                                                        throw IllegalArgumentException("No path data available")
                                                    }
                                                    val pathNameValue = pathArray.getString(0)
                                                    vectorParser.b(pathArray.changingConfigurations)
                                                    val pathName = pathNameValue ?: ""
                                                    val pathDataValue = pathArray.getString(2)
                                                    vectorParser.b(pathArray.changingConfigurations)
                                                    val pathData = if (pathDataValue == null) {
                                                        androidx.compose.ui.graphics.vector.D_2.a
                                                    } else {
                                                        C3.z_2.H(pathParser, pathDataValue)
                                                    }
                                                    val fillColor: H8.i_2 = c0.b_2.c(pathArray, vectorParser.a, theme, "fillColor", 1)
                                                    vectorParser.b(pathArray.changingConfigurations)
                                                    val fillAlpha = vectorParser.a(pathArray, "fillAlpha", 12, 1.0f)
                                                    val lineCapValue = if (!c0.b_2.e(vectorParser.a, "strokeLineCap")) {
                                                        -1
                                                    } else {
                                                        pathArray.getInt(8, -1)
                                                    }
                                                    vectorParser.b(pathArray.changingConfigurations)
                                                    // The line cap keeps 1 and 2. Zero, an absent
                                                    // attribute (-1) and any other value become 0.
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
                                                    val lineJoinValue = if (!c0.b_2.e(vectorParser.a, "strokeLineJoin")) {
                                                        -1
                                                    } else {
                                                        pathArray.getInt(9, -1)
                                                    }
                                                    vectorParser.b(pathArray.changingConfigurations)
                                                    // The line join keeps 0 and 1. Everything else
                                                    // becomes 2, including an absent attribute (-1).
                                                    val strokeLineJoin = if (lineJoinValue != 0) (if (lineJoinValue != 1) 2 else 1) else 0
                                                    val strokeMiterLimit = vectorParser.a(pathArray, "strokeMiterLimit", 10, 1.0f)
                                                    val strokeColor: H8.i_2 = c0.b_2.c(pathArray, vectorParser.a, theme, "strokeColor", 3)
                                                    vectorParser.b(pathArray.changingConfigurations)
                                                    val strokeAlpha = vectorParser.a(pathArray, "strokeAlpha", 11, 1.0f)
                                                    val strokeWidth = vectorParser.a(pathArray, "strokeWidth", 4, 1.0f)
                                                    val trimPathEnd = vectorParser.a(pathArray, "trimPathEnd", 6, 1.0f)
                                                    val trimPathOffset = vectorParser.a(pathArray, "trimPathOffset", 7, 0.0f)
                                                    val trimPathStart = vectorParser.a(pathArray, "trimPathStart", 5, 0.0f)
                                                    val fillTypeValue = if (!c0.b_2.e(vectorParser.a, "fillType")) 0 else pathArray.getInt(13, 0)
                                                    vectorParser.b(pathArray.changingConfigurations)
                                                    pathArray.recycle()
                                                    val fillShader = fillColor.b as Shader?
                                                    val fillBrush: androidx.compose.ui.graphics.r_2?
                                                    if (fillShader != null || fillColor.c != 0) {
                                                        if (fillShader != null) {
                                                            fillBrush = androidx.compose.ui.graphics.s_2(fillShader)
                                                        } else {
                                                            val fillArgb = androidx.compose.ui.graphics.I_2.c(fillColor.c)
                                                            fillBrush = d0_2(fillArgb)
                                                        }
                                                    } else {
                                                        fillBrush = null
                                                    }
                                                    val strokeShader = strokeColor.b as Shader?
                                                    val strokeBrush: androidx.compose.ui.graphics.r_2?
                                                    if (strokeShader != null || strokeColor.c != 0) {
                                                        if (strokeShader != null) {
                                                            strokeBrush = androidx.compose.ui.graphics.s_2(strokeShader)
                                                        } else {
                                                            val strokeArgb = androidx.compose.ui.graphics.I_2.c(strokeColor.c)
                                                            strokeBrush = d0_2(strokeArgb)
                                                        }
                                                    } else {
                                                        strokeBrush = null
                                                    }
                                                    // Any fill type other than 0 is stored as 1.
                                                    val fillType = if (fillTypeValue == 0) 0 else 1
                                                    (androidx.appcompat.view.menu.d_2.l(1, groups) as androidx.compose.ui.graphics.vector.d_2).j
                                                        .add(
                                                            androidx.compose.ui.graphics.vector.G(
                                                                pathName, pathData, fillType, fillBrush, fillAlpha, strokeBrush,
                                                                strokeAlpha, strokeWidth, strokeLineCap, strokeLineJoin,
                                                                strokeMiterLimit, trimPathStart, trimPathEnd, trimPathOffset
                                                            )
                                                        )
                                                }
                                            } else if (name == "clip-path") {
                                                val clipArray = c0.b_2.h(resources, theme, set, A.b_2.d)
                                                vectorParser.b(clipArray.changingConfigurations)
                                                val clipNameValue = clipArray.getString(0)
                                                vectorParser.b(clipArray.changingConfigurations)
                                                val clipName = clipNameValue ?: ""
                                                val clipDataValue = clipArray.getString(1)
                                                vectorParser.b(clipArray.changingConfigurations)
                                                val clipData = if (clipDataValue == null) {
                                                    androidx.compose.ui.graphics.vector.D_2.a
                                                } else {
                                                    C3.z_2.H(pathParser, clipDataValue)
                                                }
                                                clipArray.recycle()
                                                groups.add(
                                                    androidx.compose.ui.graphics.vector.d_2(
                                                        clipName, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, clipData, 512
                                                    )
                                                )
                                                clipPathCount++
                                            }
                                        }
                                    }
                                    xml.next()
                                }
                                // Close any groups still open at the end of the document
                                while (groups.size > 1) {
                                    val group = groups.removeAt(groups.size - 1)
                                    val children = (androidx.appcompat.view.menu.d_2.l(1, groups) as androidx.compose.ui.graphics.vector.d_2).j
                                    children.add(
                                        androidx.compose.ui.graphics.vector.C_2(
                                            group.a, group.b, group.c, group.d, group.e, group.f,
                                            group.g, group.h, group.i, group.j
                                        )
                                    )
                                }
                                val root = androidx.compose.ui.graphics.vector.C_2(
                                    rootGroup.a, rootGroup.b, rootGroup.c, rootGroup.d, rootGroup.e, rootGroup.f,
                                    rootGroup.g, rootGroup.h, rootGroup.i, rootGroup.j
                                )
                                val parsedVector = androidx.compose.ui.graphics.vector.e(
                                    "", widthDp, heightDp, viewportWidth, viewportHeight, root, tintColor, blendMode, autoMirrored
                                )
                                // The entry keeps changingConfigurations from the resource value
                                // alongside the parsed vector.
                                entry = J.a_2(parsedVector, changingConfigurations)
                                vectorCache.a.put(cacheKey, WeakReference(entry))
                            }
                            val imageVector: androidx.compose.ui.graphics.vector.e = entry.a
                            val density = composerImpl.k(androidx.compose.ui.platform.d0_2.f) as P.b_2
                            val vectorKey = imageVector.j
                            val densityValue = density.a()
                            // The density bits fill the low 32 bits of the key and the vector's j
                            // bits fill the high 32. For example, density 2.0f contributes
                            // 0x40000000 in the low half.
                            val rememberKey = (densityValue.toRawBits().toLong() and 0xffffffffL) or
                                (vectorKey.toRawBits().toLong() shl 32)
                            val keyChanged = composerImpl.e(rememberKey)
                            var cachedPainter = composerImpl.G()
                            // The painter is rebuilt when density or the vector changes, or when
                            // the slot is still empty.
                            if (keyChanged || cachedPainter === androidx.compose.runtime.h_2.a) {
                                val group = androidx.compose.ui.graphics.vector.c_2()
                                androidx.compose.ui.graphics.vector.b_2.a(group, imageVector.f)
                                val defaultSize = a.a_2.a(density.P(imageVector.b), density.P(imageVector.c))
                                val vectorViewportWidth = imageVector.d
                                // A NaN viewport dimension falls back to the default size taken
                                // from the vector's dimensions.
                                val resolvedWidth = if (vectorViewportWidth.isNaN()) x.g_2.d(defaultSize) else vectorViewportWidth
                                val vectorViewportHeight = imageVector.e_2
                                val viewportSize = a.a_2.a(
                                    resolvedWidth,
                                    if (vectorViewportHeight.isNaN()) x.g_2.b(defaultSize) else vectorViewportHeight
                                )
                                val vectorPainter = androidx.compose.ui.graphics.vector.F_2(group)
                                val tint = imageVector.g
                                val colorFilter: androidx.compose.ui.graphics.o_2?
                                // 16L marks an unspecified tint color
                                if (tint != 16L) {
                                    val sdkInt = Build.VERSION.SDK_INT
                                    val tintBlendMode = imageVector.h
                                    val filter: ColorFilter
                                    // From API 29 the blend-mode filter is used directly. Older
                                    // versions convert the colour and blend mode into a
                                    // PorterDuffColorFilter.
                                    if (sdkInt >= 29) {
                                        filter = androidx.compose.ui.graphics.p_2.a.a(tint, tintBlendMode)
                                    } else {
                                        val argb = androidx.compose.ui.graphics.I_2.G(tint)
                                        val mode: PorterDuff.Mode = androidx.compose.ui.graphics.I_2.J(tintBlendMode)
                                        filter = PorterDuffColorFilter(argb, mode)
                                    }
                                    colorFilter = androidx.compose.ui.graphics.o_2(tint, tintBlendMode, filter)
                                } else {
                                    colorFilter = null
                                }
                                vectorPainter.f.value = x.g_2(defaultSize)
                                vectorPainter.g.value = imageVector.i
                                val vectorComponent: androidx.compose.ui.graphics.vector.B_2 = vectorPainter.i
                                vectorComponent.g.value = colorFilter
                                vectorComponent.i.value = x.g_2(viewportSize)
                                vectorComponent.c = imageVector.a
                                composerImpl.a0(vectorPainter)
                                cachedPainter = vectorPainter
                            }
                            painter = cachedPainter as androidx.compose.ui.graphics.vector.F_2
                            composerImpl.p(false)
                        } else {
                            composerImpl.Q(-802884675)
                            val theme: Resources.Theme = context.theme
                            // The non-short-circuit or makes every check run on every pass, so
                            // each one records its current value even after an earlier check has
                            // already reported a change.
                            val resourceChanged = composerImpl.f(string) or composerImpl.d(resId)
                            val themeChanged = composerImpl.f(theme) or resourceChanged
                            var cachedImage = composerImpl.G()
                            if (themeChanged || cachedImage === androidx.compose.runtime.h_2.a) {
                                try {
                                    val drawable: Drawable = resources.getDrawable(resId, null)
                                    // A drawable that is not a BitmapDrawable fails this cast. The
                                    // exception is rethrown as ResourceResolutionException naming
                                    // the resource path.
                                    val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
                                    cachedImage = androidx.compose.ui.graphics.h_2(bitmap)
                                } catch (cause: Exception) {
                                    val message = "Error attempting to load resource: " + string
                                    throw ResourceResolutionException(message, cause)
                                }
                                composerImpl.a0(cachedImage)
                            }
                            val image = cachedImage as androidx.compose.ui.graphics.L_2
                            val bitmapImage = image as androidx.compose.ui.graphics.h_2
                            val imageSize = K5.e.a(bitmapImage.a.width, bitmapImage.a.height)
                            painter = androidx.compose.ui.graphics.painter.a_2(image, imageSize)
                            composerImpl.p(false)
                        }
                        // The icon is aligned with b_2.f inside the outer box and uses "error" as
                        // its description.
                        androidx.compose.material.w_2.a(
                            painter, "error",
                            boxScope.a(androidx.compose.ui.l.b, androidx.compose.ui.b_2.f),
                            androidx.compose.ui.graphics.I_2.e(4294716985L), composer, 3128, 0
                        )
                    }
                    // Closes the error-icon group. The p(true) after it closes the outer box node
                    // opened at the start of this branch.
                    composerImpl.p(false)
                    composerImpl.p(true)
                }
                return p6.u_2.a
            }
        }
    }
}
