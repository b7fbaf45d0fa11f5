/*
 * Copies values from box models into the mutable fields of compose state objects, picking one
 * binding by the integer kind fixed at construction. Each call casts its two arguments to the
 * state and box types that kind expects, reads the box's current values and overwrites the
 * matching state fields, so repeated calls simply refresh the state. Text colors are parsed, and a
 * color that parses to null falls back to a constant. Kinds 0 to 28 return Unit, and any other
 * kind turns the binder into a predicate that returns a Boolean for search filtering.
 */
package com.calreren.sdk.ui

import com.calreren.android.AndroidRawResourceResolver
import com.calreren.sdk.box.BarcodeBox
import com.calreren.sdk.box.DpOffset
import com.calreren.sdk.box.EmbedBox
import com.calreren.sdk.box.JGOBarcodeFormat
import com.calreren.sdk.box.JGOImageGravity
import com.calreren.sdk.box.JGOLayoutDirection
import com.calreren.sdk.box.JGOScrollSnap
import com.calreren.sdk.box.JGOSliderBox
import com.calreren.sdk.box.NamedBox
import com.calreren.sdk.box.PdfBox
import com.calreren.sdk.box.RadialGradientNode
import com.calreren.sdk.box.ReplicatorBox
import com.calreren.sdk.box.ShadowParams
import com.calreren.sdk.box.SignatureBox
import com.calreren.sdk.box.SliderBox
import com.calreren.sdk.box.SliderStyle
import com.calreren.sdk.box.SwitchBox
import com.calreren.sdk.box.SwitchStyle
import com.calreren.sdk.box.VideoBox
import com.calreren.sdk.network.`JGOEagerFileCache$Scope`
import com.calreren.sdk.ui.compose.BarcodeState
import com.calreren.sdk.ui.compose.BorderedComposeState
import com.calreren.sdk.ui.compose.ImageComposeState
import com.calreren.sdk.ui.compose.JGOReplicatorViewState
import com.calreren.sdk.ui.compose.ListPickerState
import com.calreren.sdk.ui.compose.NullableValueState
import com.calreren.sdk.ui.compose.PullRefreshState
import com.calreren.sdk.ui.compose.TextFieldViewState
import com.calreren.sdk.ui.compose.ToggleBooleanState
import com.calreren.sdk.ui.compose.ToggleFlagsState
import com.calreren.sdk.util.ColorConstants
import com.calreren.sdk.util.HexColor
import com.calreren.sdk.util.inferredToBooleanOrNull
import com.calreren.sdk.util.inferredToFloatOrNull
import app.modules.ExpressionContext
import listeners.ItemBinder
import search.NamedSearchItem
import search.TextSearchItem
import kotlin.math.max
import kotlin.math.min

/**
 * Bind functions that copy the values of a linked box into its compose state. The [kind] selects the binding; any
 * unknown kind works as a search filter for list items.
 */
class LinkedBoxBinder(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The receiver is always the state being written and linkedBox the source model, except in the
     * filter branch. The return type is Any? so that one class can serve both Unit-returning
     * bindings and the Boolean filter.
     */
    override fun invoke(receiver: Any?, linkedBox: Any?): Any? {
        when (kind) {
            // Replicator items: header, replicated and footer children.
            0 -> {
                // These hard casts throw ClassCastException when the pair passed in does not match
                // this kind. Every branch below works the same way.
                val state = receiver as JGOReplicatorViewState
                val replicatorBox = linkedBox as ReplicatorBox
                // The cast of replicatedChildren is unchecked because of generic erasure, so a
                // wrong element type fails only when an element is used. Header and footer
                // children are wrapped with lazyOf as already-built values. For example, 1 header,
                // 3 replicated and 2 footer children give a 6-element list in that order.
                @Suppress("UNCHECKED_CAST")
                val value = replicatorBox.headerChildren.map { lazyOf(it as BoxItem) }
                    // HEADER children comes first
                    .plus(replicatorBox.replicatedChildren as List<Lazy<JGOBoxViewModel>>)
                    // FOOTER children comes last
                    .plus(replicatorBox.footerChildren.map { lazyOf(it as BoxItem) })
                // Assigning a new list replaces the previous items wholesale rather than merging
                // them.
                state.items.value = value
            }

            // Replicator scroll position from `firstVisibleItemIndex` and `firstVisibleItemOffset`.
            1 -> {
                val state = receiver as JGOReplicatorViewState
                val replicatorBox = linkedBox as ReplicatorBox
                // Both values go through Number so that stored Ints or Floats are accepted. toInt
                // truncates, so an index of 2.7 becomes 2.
                state.setScroll(
                    index = (replicatorBox.firstVisibleItemIndex.value as Number).toInt(),
                    offset = (replicatorBox.firstVisibleItemOffset.value as Number).toFloat(),
                )
            }

            // Replicator scroll snapping.
            2 -> {
                val state = receiver as JGOReplicatorViewState
                val replicatorBox = linkedBox as ReplicatorBox
                // A null scrollSnap value throws, because the cast target is non-nullable.
                state.scrollSnap.value = replicatorBox.scrollSnap.value as JGOScrollSnap
            }

            // Replicator spacing.
            3 -> {
                val state = receiver as JGOReplicatorViewState
                val replicatorBox = linkedBox as ReplicatorBox
                // The gap is written into the fraction field after conversion to Float.
                state.fraction.value = (replicatorBox.gap.value as Number).toFloat()
            }

            // Barcode format (QR when unknown) and data.
            4 -> {
                val state = receiver as BarcodeState
                val barcodeBox = linkedBox as BarcodeBox
                // The format is matched case-insensitively against each entry's jsonValue. A null
                // or unmatched string matches nothing, so the format falls back to QR.
                val value = barcodeBox.format.value as String?
                val format = JGOBarcodeFormat.entries.firstOrNull { it.jsonValue.equals(value, ignoreCase = true) }
                    ?: JGOBarcodeFormat.QR
                // Null data becomes an empty string, so the state never holds null here.
                val data = (barcodeBox.data.value as String?) ?: ""
                state.format.value = format
                state.value.value = data
            }

            // Barcode color.
            5 -> {
                val state = receiver as BarcodeState
                val barcodeBox = linkedBox as BarcodeBox
                // Falls back to white when parsing yields null, including when the value is
                // missing.
                val color = HexColor.parse(barcodeBox.color.value as String?)
                    ?: ColorConstants.WHITE
                state.color.value = color
            }

            // Switch thumb and track colors.
            6 -> {
                val state = receiver as ToggleBooleanState
                val s = linkedBox as SwitchBox
                // Each color property may itself be null, and the safe call then passes null to
                // parse. Thumbs default to gray and tracks to white.
                val style = SwitchStyle(
                    onThumbColor = HexColor.parse(s.onThumbColor?.value as String?) ?: ColorConstants.GRAY,
                    offThumbColor = HexColor.parse(s.offThumbColor?.value as String?) ?: ColorConstants.GRAY,
                    onTrackColor = HexColor.parse(s.onTrackColor?.value as String?) ?: ColorConstants.WHITE,
                    offTrackColor = HexColor.parse(s.offTrackColor?.value as String?) ?: ColorConstants.WHITE,
                )
                // The four colors are published together as one style object.
                state.value.value = style
            }

            // Switch enabled flag.
            7 -> {
                val state = receiver as ToggleBooleanState
                val switchBox = linkedBox as SwitchBox
                state.enabled.value = switchBox.isEnabled()
            }

            // Switch on/off value, off when missing.
            8 -> {
                val state = receiver as ToggleBooleanState
                val switchBox = linkedBox as SwitchBox
                // Any value that cannot be inferred as a boolean, including null, leaves the
                // switch off.
                state.checked.value = switchBox.currentValue.value.inferredToBooleanOrNull() ?: false
            }

            // Slider style.
            9 -> {
                val state = receiver as PullRefreshState
                val s = linkedBox as SliderBox
                // Steps must be stored as an Int, otherwise the cast throws. Values of zero or
                // below become 0, so -2 gives 0 while 5 stays 5.
                val style = SliderStyle(
                    thumbRadius = (s.thumbRadius.value as Number).toFloat(),
                    trackHeight = (s.trackHeight.value as Number).toFloat(),
                    thumbColor = HexColor.parse(s.thumbColor.value as String?) ?: ColorConstants.BLACK,
                    minTrackColor = HexColor.parse(s.minTrackColor.value as String?) ?: ColorConstants.BLACK,
                    maxTrackColor = HexColor.parse(s.maxTrackColor.value as String?) ?: ColorConstants.BLACK,
                    steps = (s.steps.value as Int).takeIf { it > 0 } ?: 0,
                    orientation = (s.orientation.value as String?).let { orientation ->
                        if (orientation.equals("vertical", ignoreCase = true)) {
                            // Only the string "vertical", in any letter case, selects vertical.
                            // Null or any other text gives horizontal.
                            JGOSliderBox.Orientation.VERTICAL
                        } else {
                            JGOSliderBox.Orientation.HORIZONTAL
                        }
                    },
                )
                state.value.value = style
            }

            // Slider enabled flag.
            10 -> {
                val state = receiver as PullRefreshState
                val s = linkedBox as SliderBox
                state.enabled.value = s.isEnabled()
            }

            // Slider value as a fraction of its range.
            11 -> {
                val state = receiver as PullRefreshState
                val sliderBox = linkedBox as SliderBox
                // Min and max may arrive in either order, so the range is rebuilt from their
                // smaller and larger values.
                val minValue = (sliderBox.minValue.value as Number).toFloat()
                val maxValue = (sliderBox.maxValue.value as Number).toFloat()
                // A missing or non-numeric current value falls back to minValue as stored, not to
                // the smaller bound.
                val currentValue = sliderBox.currentValue.value.inferredToFloatOrNull() ?: minValue
                val actualMin = min(minValue, maxValue)
                val actualMax = max(minValue, maxValue)
                val rangeSize = actualMax - actualMin
                // Equal bounds return 0 to avoid dividing by zero. The result is not clamped. With
                // min 10, max 0 and current 2.5, the range is 0..10 and progress is 0.25. A
                // missing current falls back to 10, giving 1.0, and a current of 15 gives 1.5.
                state.progress.value = if (actualMin == actualMax) {
                    0f
                } else {
                    (currentValue - actualMin) / rangeSize
                }
            }

            // PDF document, null when blank.
            12 -> {
                val state = receiver as ToggleFlagsState
                val pdfBox = linkedBox as PdfBox
                // Empty or whitespace-only URIs become null, so only a non-blank URI is stored.
                state.toggleValue.value = (pdfBox.documentUri.value as String?)?.takeIf { !it.isBlank() }
            }

            // PDF layout direction and continuous flag.
            13 -> {
                val state = receiver as ToggleFlagsState
                val pdfBox = linkedBox as PdfBox
                // Any direction other than vertical, including null, gives false.
                val isVertical = pdfBox.layoutDirection.value == JGOLayoutDirection.VERTICAL
                val continuous = pdfBox.continuous.value as Boolean
                // The vertical test goes into enabledFlag and the continuous flag into
                // visibleFlag.
                state.enabledFlag.value = isVertical
                state.visibleFlag.value = continuous
            }

            // Embed items.
            14 -> {
                val state = receiver as ListPickerState
                val embedBox = linkedBox as EmbedBox
                // Any Map is accepted with unchecked key and value types. A non-map value throws.
                val items = (embedBox.items.value) as Map<*, *>
                state.items.value = items
            }

            // Box foreground color.
            15 -> {
                val state = receiver as BorderedComposeState
                val boxModel = linkedBox as NamedBox
                // The foreground color is resolved in the shared expression context and stored as
                // the state's background.
                val value = boxModel.style.resolveForegroundColorOrDefault(ExpressionContext.contextKey)
                state.background.value = value
            }

            // Box content shape.
            16 -> {
                val state = receiver as BorderedComposeState
                val boxModel = linkedBox as NamedBox
                val value = boxModel.getDisplayShape(ExpressionContext.contextKey)
                state.content.value = value
            }

            // Box shadow parameters.
            17 -> {
                val state = receiver as BorderedComposeState
                val boxModel = linkedBox as NamedBox
                // The arguments are positional: x offset, y offset, blur, then color, which falls
                // back to black.
                val borderParams = ShadowParams(
                    (boxModel.shadowOffsetX.value as Number).toFloat(),
                    (boxModel.shadowOffsetY.value as Number).toFloat(),
                    (boxModel.shadowBlur.value as Number).toFloat(),
                    HexColor.parse(boxModel.shadowColor.value as String?) ?: HexColor.BLACK,
                )
                state.border.value = borderParams
            }

            // Radial gradient; each color's alpha is scaled by its opacity.
            18 -> {
                val state = receiver as NullableValueState
                val node = linkedBox as RadialGradientNode
                val context = ExpressionContext.contextKey
                // The center color's alpha is read as a 0..255 channel and turned into a fraction.
                // That fraction is multiplied by the node's opacity, and the color keeps its base
                // channels with the combined alpha. An alpha of 128 with opacity 0.5 gives about
                // 0.251.
                val centerBase = HexColor.parse(node.centerColor.resolve(context) as String?) ?: ColorConstants.GRAY
                val centerAlpha = (HexColor.parse(node.centerColor.resolve(context) as String?) ?: ColorConstants.GRAY)
                    .alpha()
                val centerColor = centerBase.withAlpha((node.centerOpacity.value as Number).toDouble() * (centerAlpha / 255.0))
                val outerBase = HexColor.parse(node.outerColor.resolve(context) as String?) ?: ColorConstants.WHITE
                // The outer color follows the same formula, dividing by 255 first. The order does
                // not change the result.
                val outerAlpha = (HexColor.parse(node.outerColor.resolve(context) as String?) ?: ColorConstants.WHITE)
                    .alpha() / 255.0
                val outerColor = outerBase.withAlpha((node.outerOpacity.value as Number).toDouble() * outerAlpha)
                // Start is a dp offset built from offsetX and offsetY, and the radius is converted
                // from any Number.
                val gradient = JGORadialGradientParameters(
                    startColor = centerColor,
                    endColor = outerColor,
                    start = DpOffset(
                        (node.offsetX.value as Number).toFloat(),
                        (node.offsetY.value as Number).toFloat(),
                    ),
                    radius = (node.radius.value as Number).toFloat(),
                )
                state.value.value = gradient
            }

            // Video autoplay flag.
            19 -> {
                val state = receiver as ImageComposeState
                val videoBox = linkedBox as VideoBox
                // The autoplay flag is stored in visible2, and a null value throws on the Boolean
                // cast.
                val visible = videoBox.autoplay.value as Boolean
                state.visible2.value = visible
            }

            // Video loop flag.
            20 -> {
                val state = receiver as ImageComposeState
                val videoBox = linkedBox as VideoBox
                val loop = videoBox.loop.value as Boolean
                // The loop flag is stored in loading2.
                state.loading2.value = loop
            }

            // Video controls flag.
            21 -> {
                val state = receiver as ImageComposeState
                val videoBox = linkedBox as VideoBox
                val controls = videoBox.controls.value as Boolean
                // The controls flag is stored in failed.
                state.failed.value = controls
            }

            // Video volume.
            22 -> {
                val state = receiver as ImageComposeState
                val videoBox = linkedBox as VideoBox
                // The volume passes through Double so that any Number subtype converts the same
                // way before it becomes a Float.
                val volume = (videoBox.volume.value as Number).toDouble().toFloat()
                state.scale2.value = volume
            }

            // Video gravity, natural when unknown.
            23 -> {
                val state = receiver as ImageComposeState
                val videoBox = linkedBox as VideoBox
                // This uses the same case-insensitive jsonValue lookup as the barcode format,
                // falling back to NATURAL.
                val value = videoBox.gravity.value as String?
                val scaleMode = JGOImageGravity.entries.firstOrNull { it.jsonValue.equals(value, ignoreCase = true) }
                    ?: JGOImageGravity.NATURAL
                state.gravity.value = scaleMode
            }

            // Video source, resolved to a cached or bundled file when one exists.
            24 -> {
                val state = receiver as ImageComposeState
                val videoBox = linkedBox as VideoBox
                // Services are fetched only for a non-blank source. The first non-null result
                // wins, in this order: cached path, bundled raw resource, local path, then the
                // source string itself. The resolver cast throws if the environment holds another
                // resolver type.
                val url = (videoBox.source.value as String?)?.takeIf { !it.isBlank() }?.let { source ->
                    val environment = videoBox.services()
                    val scope = `JGOEagerFileCache$Scope`.VIDEO
                    environment.fileCache.cachedPathFor(source, scope)
                        ?: (environment.resourceResolver as AndroidRawResourceResolver).resolve(source, scope)
                        ?: environment.fileCache.localPathFor(source, scope)
                        ?: source
                }
                // A missing or blank source leaves an empty URL string rather than null.
                state.url.value = url.orEmpty()
            }

            // Video current time is read but not bound.
            25 -> {
                // The casts still run, so a wrong receiver or a non-numeric time throws even
                // though the result is discarded.
                receiver as ImageComposeState
                val videoBox = linkedBox as VideoBox
                (videoBox.currentTime.value as Number).toInt()
            }

            // Video playing flag is read but not bound.
            26 -> {
                // As above, the Boolean cast still checks the value even though nothing is stored.
                receiver as ImageComposeState
                val videoBox = linkedBox as VideoBox
                (videoBox.playing.value as Boolean)
            }

            // Signature ink color.
            27 -> {
                val state = receiver as TextFieldViewState
                val box = linkedBox as SignatureBox
                // The ink color comes from the box style's foreground, resolved in the shared
                // expression context.
                val inkColor = box.style.resolveForegroundColorOrDefault(ExpressionContext.contextKey)
                state.color.value = inkColor
            }

            // Signature stroke width and alpha.
            28 -> {
                val state = receiver as TextFieldViewState
                val box = linkedBox as SignatureBox
                // lineWidthMin is written to borderWidth and lineWidthMax to alpha2. Both accept
                // any Number.
                val strokeWidth = (box.lineWidthMin.value as Number).toFloat()
                val alpha = (box.lineWidthMax.value as Number).toFloat()
                state.borderWidth.value = strokeWidth
                state.alpha2.value = alpha
            }

            // Search filter: matches everything when the filter is blank.
            else -> {
                // The receiver cast happens before the blank check, so a non-ItemBinder receiver
                // throws even with an empty filter. Null or blank filters accept every item.
                // Otherwise the name is matched case-insensitively, so "cam" matches "Camera", and
                // other item types never match. This branch returns its Boolean directly.
                val item = receiver as ItemBinder
                val filterString = linkedBox as CharSequence?
                return filterString.isNullOrBlank() || when (item) {
                    is NamedSearchItem -> item.entry.name.contains(filterString, ignoreCase = true)
                    is TextSearchItem -> item.entry.name.contains(filterString, ignoreCase = true)
                    else -> false
                }
            }
        }
        // Every binding kind ends here and returns Unit.
        return Unit
    }
}
