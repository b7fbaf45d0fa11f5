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
    var type: JGOBoxType = JGOBoxType.BOX,
    var boxId: String? = null,
    var name: String? = null,
    var accessibilityLabel: ValueModel? = null,
    var visible: ValueModel? = null,
    var opacity: ValueModel? = null,
    var pressConfirmation: ValueModel? = null,
    var pressConfirmationMessage: ValueModel? = null,
    var pressConfirmationNoLabel: ValueModel? = null,
    var pressConfirmationYesLabel: ValueModel? = null,
    var bgColor: ValueModel? = null,
    var fgColor: ValueModel? = null,
    var blur: ValueModel? = null,
    var scrollX: ValueModel? = null,
    var scrollY: ValueModel? = null,
    var pressable: ValueModel? = null,
    var scrollable: ValueModel? = null,
    var scrollDirection: ValueModel? = null,
    var top: ValueModel? = null,
    var left: ValueModel? = null,
    var width: ValueModel? = null,
    var height: ValueModel? = null,
    var paddingLeft: ValueModel? = null,
    var paddingRight: ValueModel? = null,
    var paddingTop: ValueModel? = null,
    var paddingBottom: ValueModel? = null,
    var marginLeft: ValueModel? = null,
    var marginRight: ValueModel? = null,
    var marginTop: ValueModel? = null,
    var marginBottom: ValueModel? = null,
    var grow: ValueModel? = null,
    var alignSelf: ValueModel? = null,
    var columnSpan: ValueModel? = null,
    var rowSpan: ValueModel? = null,
    var borderLeft: ValueModel? = null,
    var borderTop: ValueModel? = null,
    var borderRight: ValueModel? = null,
    var borderBottom: ValueModel? = null,
    var borderColorLeft: ValueModel? = null,
    var borderColorTop: ValueModel? = null,
    var borderColorRight: ValueModel? = null,
    var borderColorBottom: ValueModel? = null,
    var roundedCornerTopLeft: ValueModel? = null,
    var roundedCornerTopRight: ValueModel? = null,
    var roundedCornerBottomLeft: ValueModel? = null,
    var roundedCornerBottomRight: ValueModel? = null,
    var elevation: ValueModel? = null,
    var pressHandler: ActionModel? = null,
    var secondaryPressHandler: ActionModel? = null,
    var fontSize: ValueModel? = null,
    var fontFamily: ValueModel? = null,
    var fontWeight: ValueModel? = null,
    var fontStyle: ValueModel? = null,
    var fontVariant: ValueModel? = null,
    var children: List<JGOBoxModel> = emptyList(),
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


    /**
     * Takes every box property of [box]. The models that extend a base model hand the box properties
     * of their forwarding constructors on so (see JGOBaseGradientBoxModel).
     */
    protected fun takeBoxProperties(box: JGOBoxModel) {
        type = box.type
        boxId = box.boxId
        name = box.name
        accessibilityLabel = box.accessibilityLabel
        visible = box.visible
        opacity = box.opacity
        pressConfirmation = box.pressConfirmation
        pressConfirmationMessage = box.pressConfirmationMessage
        pressConfirmationNoLabel = box.pressConfirmationNoLabel
        pressConfirmationYesLabel = box.pressConfirmationYesLabel
        bgColor = box.bgColor
        fgColor = box.fgColor
        blur = box.blur
        scrollX = box.scrollX
        scrollY = box.scrollY
        pressable = box.pressable
        scrollable = box.scrollable
        scrollDirection = box.scrollDirection
        top = box.top
        left = box.left
        width = box.width
        height = box.height
        paddingLeft = box.paddingLeft
        paddingRight = box.paddingRight
        paddingTop = box.paddingTop
        paddingBottom = box.paddingBottom
        marginLeft = box.marginLeft
        marginRight = box.marginRight
        marginTop = box.marginTop
        marginBottom = box.marginBottom
        grow = box.grow
        alignSelf = box.alignSelf
        columnSpan = box.columnSpan
        rowSpan = box.rowSpan
        borderLeft = box.borderLeft
        borderTop = box.borderTop
        borderRight = box.borderRight
        borderBottom = box.borderBottom
        borderColorLeft = box.borderColorLeft
        borderColorTop = box.borderColorTop
        borderColorRight = box.borderColorRight
        borderColorBottom = box.borderColorBottom
        roundedCornerTopLeft = box.roundedCornerTopLeft
        roundedCornerTopRight = box.roundedCornerTopRight
        roundedCornerBottomLeft = box.roundedCornerBottomLeft
        roundedCornerBottomRight = box.roundedCornerBottomRight
        elevation = box.elevation
        pressHandler = box.pressHandler
        secondaryPressHandler = box.secondaryPressHandler
        fontSize = box.fontSize
        fontFamily = box.fontFamily
        fontWeight = box.fontWeight
        fontStyle = box.fontStyle
        fontVariant = box.fontVariant
        children = box.children
    }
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
