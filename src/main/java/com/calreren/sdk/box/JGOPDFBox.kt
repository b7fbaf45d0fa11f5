/*
 * Box backing a PDF viewer, holding the document URI, orientation and continuous flag as
 * attributes built from the PDF model and looked up by key. Any other key goes to BaseBox.
 * Listeners must be ToggleFlagsState views.
 */
package com.calreren.sdk.box

import com.calreren.sdk.ui.UiTarget
import app.box.layout.AttrValueType
import com.calreren.sdk.box.enumAttributeType as TaggedHolder
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOPDFBoxModel
import com.calreren.sdk.ui.UiElementM
import com.calreren.sdk.ui.compose.ToggleFlagsState

class JGOPDFBox(parameters: BoxParameters) : BaseBox(parameters),
    UiElementM, com.calreren.sdk.ui.JGOPdfViewModel {

    val documentUri = createAttribute(
        (parameters.spec as JGOPDFBoxModel).documentUri,
        JGONodeAttributeKey.PDF_DOCUMENT_URI,
        AttrValueType.STRING,
        null
    )
    /**
     * Builds the orientation type once so that its default, VERTICAL, is also the attribute's
     * default value.
     */
    val orientation = TaggedHolder(
        JGOLayoutDirection.values(),
        { it.name },
        JGOLayoutDirection.VERTICAL
    ).let { orientationType ->
        createAttribute(
            (parameters.spec as JGOPDFBoxModel).orientation,
            JGONodeAttributeKey.BOX_ORIENTATION,
            orientationType,
            orientationType.defaultValue()
        )
    }
    val continuous = createAttribute(
        (parameters.spec as JGOPDFBoxModel).continuous,
        JGONodeAttributeKey.PDF_CONTINUOUS,
        AttrValueType.BOOLEAN,
        false
    )

    override fun addListener(view: UiTarget) {
        // The cast throws ClassCastException for any other view type before the listener is
        // registered, so a wrong view is never added.
        view as ToggleFlagsState
        super.addListener(view)
    }

    override fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? {
        return when (attrKey) {
            JGONodeAttributeKey.PDF_DOCUMENT_URI -> documentUri
            JGONodeAttributeKey.BOX_ORIENTATION -> orientation
            JGONodeAttributeKey.PDF_CONTINUOUS -> continuous
            else -> super.getAttributeParam(attrKey)
        }
    }
}
