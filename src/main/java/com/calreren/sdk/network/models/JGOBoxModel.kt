package com.calreren.sdk.network.models

import app.serialization.BoxTypeSerializer
import app.serialization.JGOActionModel
import app.serialization.JGOValueModel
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
    val accessibilityLabel: JGOValueModel? = null,
    val visible: JGOValueModel? = null,
    val opacity: JGOValueModel? = null,
    val pressConfirmation: JGOValueModel? = null,
    val pressConfirmationMessage: JGOValueModel? = null,
    val pressConfirmationNoLabel: JGOValueModel? = null,
    val pressConfirmationYesLabel: JGOValueModel? = null,
    val bgColor: JGOValueModel? = null,
    val fgColor: JGOValueModel? = null,
    val blur: JGOValueModel? = null,
    val scrollX: JGOValueModel? = null,
    val scrollY: JGOValueModel? = null,
    val pressable: JGOValueModel? = null,
    val scrollable: JGOValueModel? = null,
    val scrollDirection: JGOValueModel? = null,
    val top: JGOValueModel? = null,
    val left: JGOValueModel? = null,
    val width: JGOValueModel? = null,
    val height: JGOValueModel? = null,
    val paddingLeft: JGOValueModel? = null,
    val paddingRight: JGOValueModel? = null,
    val paddingTop: JGOValueModel? = null,
    val paddingBottom: JGOValueModel? = null,
    val marginLeft: JGOValueModel? = null,
    val marginRight: JGOValueModel? = null,
    val marginTop: JGOValueModel? = null,
    val marginBottom: JGOValueModel? = null,
    val grow: JGOValueModel? = null,
    val alignSelf: JGOValueModel? = null,
    val columnSpan: JGOValueModel? = null,
    val rowSpan: JGOValueModel? = null,
    val borderLeft: JGOValueModel? = null,
    val borderTop: JGOValueModel? = null,
    val borderRight: JGOValueModel? = null,
    val borderBottom: JGOValueModel? = null,
    val borderColorLeft: JGOValueModel? = null,
    val borderColorTop: JGOValueModel? = null,
    val borderColorRight: JGOValueModel? = null,
    val borderColorBottom: JGOValueModel? = null,
    val roundedCornerTopLeft: JGOValueModel? = null,
    val roundedCornerTopRight: JGOValueModel? = null,
    val roundedCornerBottomLeft: JGOValueModel? = null,
    val roundedCornerBottomRight: JGOValueModel? = null,
    val elevation: JGOValueModel? = null,
    val pressHandler: JGOActionModel? = null,
    val secondaryPressHandler: JGOActionModel? = null,
    val fontSize: JGOValueModel? = null,
    val fontFamily: JGOValueModel? = null,
    val fontWeight: JGOValueModel? = null,
    val fontStyle: JGOValueModel? = null,
    val fontVariant: JGOValueModel? = null,
    val children: List<JGOBoxModel> = emptyList(),
) {
    // The frame as the scene asks for it; layout turns these into the box's bounds.
    val intrinsicLeft: JGOValueModel? get() = left
    val intrinsicTop: JGOValueModel? get() = top
    val intrinsicWidth: JGOValueModel? get() = width
    val intrinsicHeight: JGOValueModel? get() = height

    val backgroundColor: JGOValueModel? get() = bgColor
    val foregroundColor: JGOValueModel? get() = fgColor

    /**
     * The box's own press action.
     */
    val onClick: JGOActionModel? get() = pressHandler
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
