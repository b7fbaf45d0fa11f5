package com.calreren.sdk.network.models

import app.serialization.ActionModel
import kotlinx.serialization.Serializable
import app.serialization.ValueModel
import com.calreren.sdk.box.params.JGOBoxType

// The common box properties are inherited from the base model; this box only adds an action handler.
@Serializable
open class JGOActionBoxModel(
    val actionHandler: ActionModel? = null,
) : JGOBoxModel()
{
    /**
     * The forwarding constructor that the models extending this one call: each box property goes to
     * JGOBoxModel, the action properties to the primary constructor.
     */
    constructor(
        type: JGOBoxType,
        boxId: String?,
        name: String?,
        accessibilityLabel: ValueModel?,
        visible: ValueModel?,
        opacity: ValueModel?,
        pressConfirmation: ValueModel?,
        pressConfirmationMessage: ValueModel?,
        pressConfirmationNoLabel: ValueModel?,
        pressConfirmationYesLabel: ValueModel?,
        bgColor: ValueModel?,
        fgColor: ValueModel?,
        blur: ValueModel?,
        scrollX: ValueModel?,
        scrollY: ValueModel?,
        pressable: ValueModel?,
        scrollable: ValueModel?,
        scrollDirection: ValueModel?,
        top: ValueModel?,
        left: ValueModel?,
        width: ValueModel?,
        height: ValueModel?,
        paddingLeft: ValueModel?,
        paddingRight: ValueModel?,
        paddingTop: ValueModel?,
        paddingBottom: ValueModel?,
        marginLeft: ValueModel?,
        marginRight: ValueModel?,
        marginTop: ValueModel?,
        marginBottom: ValueModel?,
        grow: ValueModel?,
        alignSelf: ValueModel?,
        columnSpan: ValueModel?,
        rowSpan: ValueModel?,
        borderLeft: ValueModel?,
        borderTop: ValueModel?,
        borderRight: ValueModel?,
        borderBottom: ValueModel?,
        borderColorLeft: ValueModel?,
        borderColorTop: ValueModel?,
        borderColorRight: ValueModel?,
        borderColorBottom: ValueModel?,
        roundedCornerTopLeft: ValueModel?,
        roundedCornerTopRight: ValueModel?,
        roundedCornerBottomLeft: ValueModel?,
        roundedCornerBottomRight: ValueModel?,
        elevation: ValueModel?,
        pressHandler: ActionModel?,
        secondaryPressHandler: ActionModel?,
        fontSize: ValueModel?,
        fontFamily: ValueModel?,
        fontWeight: ValueModel?,
        fontStyle: ValueModel?,
        fontVariant: ValueModel?,
        children: List<JGOBoxModel>,
        actionHandler: ActionModel?,
    ) : this(actionHandler) {
        takeBoxProperties(JGOBoxModel(
            type, boxId, name, accessibilityLabel, visible, opacity, pressConfirmation,
            pressConfirmationMessage, pressConfirmationNoLabel, pressConfirmationYesLabel, bgColor, fgColor,
            blur, scrollX, scrollY, pressable, scrollable, scrollDirection, top, left, width, height,
            paddingLeft, paddingRight, paddingTop, paddingBottom, marginLeft, marginRight, marginTop,
            marginBottom, grow, alignSelf, columnSpan, rowSpan, borderLeft, borderTop, borderRight,
            borderBottom, borderColorLeft, borderColorTop, borderColorRight, borderColorBottom,
            roundedCornerTopLeft, roundedCornerTopRight, roundedCornerBottomLeft, roundedCornerBottomRight,
            elevation, pressHandler, secondaryPressHandler, fontSize, fontFamily, fontWeight, fontStyle,
            fontVariant, children
        ))
    }
}
