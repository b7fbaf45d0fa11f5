package com.calreren.sdk.network.models

import app.serialization.BoxTypeSerializer
import app.serialization.ActionModel
import app.serialization.ValueModel
import com.calreren.sdk.box.params.JGOBoxType
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The properties every box of a scene carries, under the same names in the scene JSON: its type,
 * id and name, visibility, style, frame, spacing, border, corners, press handlers, font and
 * children. Each box type's model extends it with its own fields.
 *
 * A box in JSON is read by JGOBoxModelSerializer, which picks the model class from the box's
 * "type"; the chosen model's generated serializer then reads every field, "type" included.
 * Anything left out keeps its default: type BOX, no value, no children.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable(with = JGOBoxModelSerializer::class)
@KeepGeneratedSerializer
open class JGOBoxModel(
    @Serializable(with = BoxTypeSerializer::class)
    val type: JGOBoxType = JGOBoxType.BOX,
    val boxId: String? = null,
    val name: String? = null,
    val accessibilityLabel: ValueModel? = null,
    val visible: ValueModel? = null,
    val opacity: ValueModel? = null,
    val pressConfirmation: ValueModel? = null,
    val pressConfirmationMessage: ValueModel? = null,
    val pressConfirmationNoLabel: ValueModel? = null,
    val pressConfirmationYesLabel: ValueModel? = null,
    val bgColor: ValueModel? = null,
    val fgColor: ValueModel? = null,
    val blur: ValueModel? = null,
    val scrollX: ValueModel? = null,
    val scrollY: ValueModel? = null,
    val pressable: ValueModel? = null,
    val scrollable: ValueModel? = null,
    val scrollDirection: ValueModel? = null,
    val top: ValueModel? = null,
    val left: ValueModel? = null,
    val width: ValueModel? = null,
    val height: ValueModel? = null,
    val paddingLeft: ValueModel? = null,
    val paddingRight: ValueModel? = null,
    val paddingTop: ValueModel? = null,
    val paddingBottom: ValueModel? = null,
    val marginLeft: ValueModel? = null,
    val marginRight: ValueModel? = null,
    val marginTop: ValueModel? = null,
    val marginBottom: ValueModel? = null,
    val grow: ValueModel? = null,
    val alignSelf: ValueModel? = null,
    val columnSpan: ValueModel? = null,
    val rowSpan: ValueModel? = null,
    val borderLeft: ValueModel? = null,
    val borderTop: ValueModel? = null,
    val borderRight: ValueModel? = null,
    val borderBottom: ValueModel? = null,
    val borderColorLeft: ValueModel? = null,
    val borderColorTop: ValueModel? = null,
    val borderColorRight: ValueModel? = null,
    val borderColorBottom: ValueModel? = null,
    val roundedCornerTopLeft: ValueModel? = null,
    val roundedCornerTopRight: ValueModel? = null,
    val roundedCornerBottomLeft: ValueModel? = null,
    val roundedCornerBottomRight: ValueModel? = null,
    val elevation: ValueModel? = null,
    val pressHandler: ActionModel? = null,
    val secondaryPressHandler: ActionModel? = null,
    val fontSize: ValueModel? = null,
    val fontFamily: ValueModel? = null,
    val fontWeight: ValueModel? = null,
    val fontStyle: ValueModel? = null,
    val fontVariant: ValueModel? = null,
    val children: List<JGOBoxModel> = emptyList(),
) {
    // The frame as the scene asks for it; layout turns these into the box's bounds.
    val intrinsicLeft: ValueModel? get() = left
    val intrinsicTop: ValueModel? get() = top
    val intrinsicWidth: ValueModel? get() = width
    val intrinsicHeight: ValueModel? get() = height

    val backgroundColor: ValueModel? get() = bgColor
    val foregroundColor: ValueModel? get() = fgColor

    /**
     * The box's own press action.
     */
    val onClick: ActionModel? get() = pressHandler
}

/**
 * Reads a box by its "type": each type maps to the model class that holds its fields, and several
 * types share one (BOX and NON_SCROLLING_BOX, TEXTFIELD, TEXTAREA and HIDDENFIELD, ...). A box
 * without "type" is a BOX. An unknown type throws, as JGOBoxType does.
 */
internal object JGOBoxModelSerializer : JsonContentPolymorphicSerializer<JGOBoxModel>(JGOBoxModel::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<JGOBoxModel> {
        val type = element.jsonObject["type"]?.jsonPrimitive?.content
            ?.let { JGOBoxType(it) }
            ?: JGOBoxType.BOX
        return when (type) {
            JGOBoxType.BOX,
            JGOBoxType.NON_SCROLLING_BOX -> JGOLayoutBoxModel.serializer()
            JGOBoxType.FLEX,
            JGOBoxType.NON_SCROLLING_FLEX -> JGOFlexBoxModel.serializer()
            JGOBoxType.REPLICATOR,
            JGOBoxType.NON_SCROLLING_REPLICATOR -> JGOReplicatorBoxModel.serializer()
            JGOBoxType.TEXT -> JGOTextBoxModel.serializer()
            JGOBoxType.IMAGE -> JGOImageBoxModel.serializer()
            JGOBoxType.INCLUDE -> JGOIncludeBoxModel.serializer()
            JGOBoxType.PAGER -> JGOPagerBoxModel.serializer()
            JGOBoxType.ANNULUS -> JGOAnnulusBoxModel.serializer()
            JGOBoxType.GRADIENT -> JGOGradientBoxModel.serializer()
            JGOBoxType.RADIAL_GRADIENT -> JGORadialGradientBoxModel.serializer()
            JGOBoxType.WEBVIEW -> JGOWebviewBoxModel.serializer()
            JGOBoxType.VIDEO -> JGOVideoBoxModel.serializer()
            JGOBoxType.LOTTIE -> JGOLottieBoxModel.serializer()
            JGOBoxType.PDF -> JGOPDFBoxModel.serializer()
            JGOBoxType.BARCODE -> JGOBarcodeBoxModel.serializer()
            JGOBoxType.SIGNATURE -> JGOSignatureBoxModel.serializer()
            JGOBoxType.EMBED -> JGOEmbedBoxModel.serializer()
            JGOBoxType.TIMER -> JGOTimerBoxModel.serializer()
            JGOBoxType.SWIPE -> JGOSwipeBoxModel.serializer()
            JGOBoxType.EVENT_HANDLER -> JGOEventHandlerBoxModel.serializer()
            JGOBoxType.HW_BTN,
            JGOBoxType.PULL,
            JGOBoxType.SHAKE -> JGOActionBoxModel.serializer()
            JGOBoxType.TEXTFIELD,
            JGOBoxType.TEXTAREA,
            JGOBoxType.HIDDENFIELD -> JGOTextFieldBoxModel.serializer()
            JGOBoxType.SLIDER -> JGOSliderBoxModel.serializer()
            JGOBoxType.SWITCH -> JGOSwitchBoxModel.serializer()
            JGOBoxType.SUBMITBUTTON -> JGOSubmitBoxModel.serializer()
            JGOBoxType.LOADING -> JGOLoadingBoxModel.serializer()
        }
    }
}
