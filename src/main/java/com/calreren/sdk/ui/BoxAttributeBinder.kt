package com.calreren.sdk.ui

import app.box.layout.Corners
import app.box.layout.PlaceholderDescription
import app.box.layout.TextInputConfiguration
import app.modules.ExpressionContext
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.FormTextFieldBox
import com.calreren.sdk.box.IncludeBox
import com.calreren.sdk.box.JGOEnterKeyHint
import com.calreren.sdk.box.JGOImageBox
import com.calreren.sdk.box.JGOImageGravity
import com.calreren.sdk.box.JGOReplicatorBox
import com.calreren.sdk.box.ReplicationSpans
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.`JGOFormTextAttributes$Capitalization` as Capitalization
import com.calreren.sdk.box.params.`JGOFormTextAttributes$ContentType` as ContentType
import com.calreren.sdk.box.params.`JGOFormTextAttributes$KeyboardType` as KeyboardType
import com.calreren.sdk.ui.compose.ComposeActionState
import com.calreren.sdk.ui.compose.ComposeStateHolder
import com.calreren.sdk.ui.compose.ImageBoxState
import com.calreren.sdk.ui.compose.JGOReplicatorViewState
import com.calreren.sdk.ui.compose.ReplicatorViewStateBase
import com.calreren.sdk.ui.compose.ScrollableState
import com.calreren.sdk.ui.compose.TextFieldState
import com.calreren.sdk.ui.compose.TransitionViewState
import com.calreren.sdk.util.ColorConstants
import com.calreren.sdk.util.HexColor

/**
 * Bind functions that copy attributes of a box into the Compose state of its view, as
 * ConfigDispatcher files them under the attribute keys. The [kind] selects the binding: 0 to 7 bind
 * a text field, 8 to 18 what every box has, 19 to 21 a lottie animation, 22 an included scene, 23
 * to 25 an image and 26 to 29 a replicator.
 */
class BoxAttributeBinder(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Every kind casts the view and the box to the types it expects, so a wrong pair throws
     * ClassCastException. The result is always Unit.
     */
    override fun invoke(view: Any?, box: Any?): Any? {
        when (kind) {
            // Text field enabled flag: a toggleable field (TEXTFIELD, TEXTAREA always, HIDDENFIELD never) says
            // itself whether it takes input.
            0 -> {
                val state = view as TextFieldState
                state.enabled.value = (box as? UiToggleable)?.isEnabled2() ?: (box as FormTextFieldBox).isEnabled()
            }

            // Text colour, black when it does not parse.
            1 -> {
                val state = view as TextFieldState
                state.color.value = (box as FormTextFieldBox).colorOf(JGONodeAttributeKey.BOX_FG_COLOR)
                    ?: ColorConstants.BLACK
            }

            // The typed text; a missing value shows as an empty field.
            2 -> {
                val state = view as TextFieldState
                state.text.value = (box as FormTextFieldBox).currentValue.value?.toString() ?: ""
            }

            // Validity: the field shows an error while its value is not valid.
            3 -> {
                val state = view as TextFieldState
                state.error.value = (box as FormTextFieldBox).valueOf(JGONodeAttributeKey.FORMFIELDBOX_VALID) == false
            }

            // Keyboard, capitalization, content type, password, allowed characters and length.
            4 -> {
                val state = view as TextFieldState
                val field = box as FormTextFieldBox
                val default = TextInputConfiguration.DEFAULT
                // Names match the enum entries ignoring case; an unknown name keeps the default.
                state.attributes.value = TextInputConfiguration(
                    keyboardType = KeyboardType.entries.byName(field.valueOf(JGONodeAttributeKey.FORMFIELDBOX_TEXT_KEYBOARD))
                        ?: default.keyboardType,
                    capitalizationType = Capitalization.entries.byName(field.valueOf(JGONodeAttributeKey.FORMFIELDBOX_TEXT_CAPITALIZATION))
                        ?: default.capitalizationType,
                    contentType = ContentType.entries.byName(field.valueOf(JGONodeAttributeKey.FORMFIELDBOX_TEXT_CONTENT_TYPE))
                        ?: default.contentType,
                    isPassword = field.valueOf(JGONodeAttributeKey.FORMFIELDBOX_TEXT_ISPASSWORD) == true,
                    allowedChars = field.valueOf(JGONodeAttributeKey.FORMFIELDBOX_ALLOWEDCHARS) as String? ?: "",
                    // A length that is not above zero means no limit.
                    maxLength = (field.valueOf(JGONodeAttributeKey.BOX_MAXLENGTH) as Number?)?.toInt()?.takeIf { it > 0 },
                )
            }

            // Placeholder text and its colour, gray when the colour does not parse.
            5 -> {
                val state = view as TextFieldState
                val field = box as FormTextFieldBox
                state.placeholder.value = PlaceholderDescription(
                    field.valueOf(JGONodeAttributeKey.FORMFIELDBOX_TEXT_PLACEHOLDER) as String? ?: "",
                    field.colorOf(JGONodeAttributeKey.FORMFIELDBOX_TEXT_PLACEHOLDER_COLOR) ?: ColorConstants.GRAY,
                )
            }

            // Font of the typed text.
            6 -> {
                val state = view as TextFieldState
                state.hint.value = (box as FormTextFieldBox).textParams.resolveFont(ExpressionContext.DEFAULT)
            }

            // Enter key hint, NONE when unset.
            7 -> {
                val state = view as TextFieldState
                state.enterKeyHint.value = (box as FormTextFieldBox).enterKeyHintAttr.value as JGOEnterKeyHint?
                    ?: JGOEnterKeyHint.NONE
            }

            // Layout: bounds, margins, paddings, borders and the flex child attributes. The
            // constraints of kind 10 change the resolved size, so they lay the box out again too.
            8, 10 -> {
                val state = view as ComposeStateHolder
                state.selectedItem.value = RelativeLayout2(box as BaseBox)
                state.border.value = box.borderParams()
            }

            // Accessibility label; it labels the click, so a box that is not pressable has none.
            9 -> {
                val state = view as ComposeStateHolder
                val node = box as BaseBox
                state.error.value = if (node.pressable.value == true) node.accessibilityLabel.value as String? else null
            }

            // Scroll offset, in dp; only a scrolling box's view keeps one (scrollingModifier scrolls to it).
            11 -> {
                val node = box as BaseBox
                if (view is ReplicatorViewStateBase) {
                    view.startX.value = (node.scrollX.value as Number? ?: 0f).toFloat()
                    view.startY.value = (node.scrollY.value as Number? ?: 0f).toFloat()
                }
            }

            // Rounded corners, clockwise from top-left.
            12 -> {
                val state = view as ComposeStateHolder
                val node = box as BaseBox
                state.padding.value = Corners(
                    node.floatOf(JGONodeAttributeKey.BOX_ROUNDED_CORNER_TOPLEFT),
                    node.floatOf(JGONodeAttributeKey.BOX_ROUNDED_CORNER_TOPRIGHT),
                    node.floatOf(JGONodeAttributeKey.BOX_ROUNDED_CORNER_BOTTOMRIGHT),
                    node.floatOf(JGONodeAttributeKey.BOX_ROUNDED_CORNER_BOTTOMLEFT),
                )
            }

            // Background colour, transparent when it does not parse.
            13 -> {
                val state = view as ComposeStateHolder
                state.theme.value = (box as BaseBox).colorOf(JGONodeAttributeKey.BOX_BG_COLOR) ?: ColorConstants.TRANSPARENT
            }

            // Colour laid over a pressed box, transparent when it does not parse.
            14 -> {
                val state = view as ComposeStateHolder
                state.overlay.value = (box as BaseBox).colorOf(JGONodeAttributeKey.BOX_OVERLAY_COLOR) ?: ColorConstants.TRANSPARENT
            }

            // Opacity, opaque when unset.
            15 -> {
                val state = view as ComposeStateHolder
                state.scale.value = ((box as BaseBox).valueOf(JGONodeAttributeKey.BOX_OPACITY) as Number? ?: 1.0).toDouble()
            }

            // Elevation of the shadow.
            16 -> {
                val state = view as ComposeStateHolder
                state.alpha.value = (box as BaseBox).floatOf(JGONodeAttributeKey.BOX_ELEVATION)
            }

            // Visible flag.
            17 -> {
                val state = view as ComposeStateHolder
                state.visible.value = (box as BaseBox).visible.value != false
            }

            // Pressable flag.
            18 -> {
                val state = view as ComposeStateHolder
                state.pending.value = (box as BaseBox).pressable.value == true
            }

            // The Lottie layer's ScrollableState: the animation's source (null for none), its
            // progress (0 to 1) and its dynamic properties (a map, empty for none).
            19 -> {
                val state = view as ScrollableState
                state.scrollTarget.value = (box as BaseBox).valueOf(JGONodeAttributeKey.LOTTIE_ANIMATION_SRC)
            }
            20 -> {
                val state = view as ScrollableState
                state.scrollOffset.value =
                    ((box as BaseBox).valueOf(JGONodeAttributeKey.LOTTIE_ANIMATION_PROGRESS) as Number?)?.toFloat() ?: 0f
            }
            21 -> {
                val state = view as ScrollableState
                state.scrollItems.value =
                    (box as BaseBox).valueOf(JGONodeAttributeKey.LOTTIE_ANIMATION_PROPERTIES) as Map<*, *>? ?: emptyMap<Any, Any>()
            }

            // The included scene that the transition container shows, null while there is none.
            // The included scene enters without a transition of its own.
            22 -> {
                val state = view as TransitionViewState
                val scene = (box as IncludeBox).getInstance()
                state.content.value = scene?.let {
                    JGOIncludeSceneViewModel(it.node.toBoxItem() as Document, it.templateId, null)
                }
            }

            // A zoomable image's view state (ComposeActionState) keeps only the image: the zoomable
            // image layer fits it itself.
            23 -> if (view !is ComposeActionState) {
                // Image size as the gravity it fills the box with, NATURAL when unknown.
                val state = view as ImageBoxState
                val node = box as BaseBox
                val size = node.valueOf(JGONodeAttributeKey.IMAGEBOX_IMAGE_SIZE)
                state.gravity.value = size as? JGOImageGravity
                    ?: JGOImageGravity.entries.firstOrNull { it.jsonValue.equals(size as String?, ignoreCase = true) }
                    ?: JGOImageGravity.NATURAL
                // Position strings are matched lower-cased; an unknown one centres the image.
                val position = (node.valueOf(JGONodeAttributeKey.IMAGEBOX_IMAGE_POSITION) as String?)?.trim()?.lowercase()
                state.position.value = JGOImageBox.ImagePosition.sPositionMappings[position] ?: JGOImageBox.ImagePosition.CENTER
                val repeat = node.valueOf(JGONodeAttributeKey.IMAGEBOX_IMAGE_REPEAT)
                state.repeat.value = repeat as? JGOImageBox.ImageRepeat
                    ?: JGOImageBox.ImageRepeat.entries.firstOrNull { it.jsonValue.equals(repeat as String?, ignoreCase = true) }
                    ?: JGOImageBox.ImageRepeat.NONE
            }

            // Image source; a missing or blank source shows no image. A zoomable image's view state
            // keeps it as its action.
            24 -> {
                val image = (box as com.calreren.sdk.box.ImageBox).resolveImageSource()
                if (view is ComposeActionState) {
                    view.action.value = image
                } else {
                    val state = view as ImageBoxState
                    state.image.value = image
                }
            }

            // Pan and zoom are read but not bound: the zoomable image's view keeps its own.
            25 -> {
                // The casts still run, so a wrong view or box fails here as in the other kinds.
                if (view !is ComposeActionState) view as ImageBoxState
                val node = box as BaseBox
                node.valueOf(JGONodeAttributeKey.IMAGEBOX_PAN_X)
                node.valueOf(JGONodeAttributeKey.IMAGEBOX_PAN_Y)
                node.valueOf(JGONodeAttributeKey.IMAGEBOX_ZOOM)
            }

            // Replicator layout.
            26 -> {
                val state = view as JGOReplicatorViewState
                state.layout.value = (box as BaseBox).valueOf(JGONodeAttributeKey.REPLICATORBOX_REPLICATION_LAYOUT)
                    as JGOReplicatorBox.ReplicationLayout? ?: JGOReplicatorBox.ReplicationLayout.VERTICAL
            }

            // Replicator rows: the span across the scroll axis.
            27 -> {
                val state = view as JGOReplicatorViewState
                state.crossSpan.value = (box as BaseBox).spanOf(JGONodeAttributeKey.REPLICATORBOX_ROWS)
            }

            // Replicator columns: the span of the grid.
            28 -> {
                val state = view as JGOReplicatorViewState
                state.span.value = (box as BaseBox).spanOf(JGONodeAttributeKey.REPLICATORBOX_COLUMNS)
            }

            // Spans of single items, null for none.
            else -> {
                val state = view as JGOReplicatorViewState
                state.spanOverrides.value = (box as BaseBox).valueOf(JGONodeAttributeKey.REPLICATORBOX_REPLICATION_SPANS)
                    as ReplicationSpans?
            }
        }
        return Unit
    }
}

/** The current value of the box's attribute under key; null when the box has none. */
private fun BaseBox.valueOf(key: JGONodeAttributeKey): Any? = getAttribute(key)?.value

/** The attribute under key as a Float, 0 when unset. */
private fun BaseBox.floatOf(key: JGONodeAttributeKey): Float = (valueOf(key) as Number? ?: 0f).toFloat()

/**
 * The box's border: each side's width and colour (a colour that does not parse draws no side).
 * Null when every width is 0.
 */
private fun BaseBox.borderParams(): JGOBorderParams? {
    val widths = listOf(
        JGONodeAttributeKey.BOX_BORDER_LEFT, JGONodeAttributeKey.BOX_BORDER_TOP,
        JGONodeAttributeKey.BOX_BORDER_RIGHT, JGONodeAttributeKey.BOX_BORDER_BOTTOM,
    ).map { floatOf(it) }
    if (widths.all { it <= 0f }) return null
    return JGOBorderParams(
        widths[0], widths[1], widths[2], widths[3],
        colorOf(JGONodeAttributeKey.BOX_BORDER_COLOR_LEFT), colorOf(JGONodeAttributeKey.BOX_BORDER_COLOR_TOP),
        colorOf(JGONodeAttributeKey.BOX_BORDER_COLOR_RIGHT), colorOf(JGONodeAttributeKey.BOX_BORDER_COLOR_BOTTOM),
    )
}

/** The attribute under key as a span count of at least 1. */
private fun BaseBox.spanOf(key: JGONodeAttributeKey): Int = ((valueOf(key) as Number?)?.toInt() ?: 1).coerceAtLeast(1)

/** The attribute under key as a colour (held as one, or text that is parsed); null when it does not parse. */
private fun BaseBox.colorOf(key: JGONodeAttributeKey): HexColor? =
    valueOf(key).let { it as? HexColor ?: HexColor.parse(it as String?) }

/** The entry whose name is value's text, ignoring case; null for none. */
@Suppress("UNCHECKED_CAST")
private fun <E : Enum<E>> List<E>.byName(value: Any?): E? =
    (value as? E) ?: firstOrNull { it.name.equals(value?.toString(), ignoreCase = true) }
