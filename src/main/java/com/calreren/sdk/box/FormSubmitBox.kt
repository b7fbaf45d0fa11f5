/*
 * Builds a form submit control from its submit spec: four form-caused action handlers plus
 * attribute properties for PIN requirement, submit URL and timeout. The properties are created
 * once in init and served by key through getAttributeParam. Lookups for those three keys reach
 * these instances, and all other keys go to FormField.
 */
package com.calreren.sdk.box

import com.calreren.sdk.ui.UiTarget
import app.box.layout.AttrValueType
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOSubmitBoxModel
import com.calreren.sdk.ui.UiElementG
import com.calreren.sdk.ui.UiTargetAlias
import com.calreren.sdk.jslite.toBooleanOrNull

class FormSubmitBox(parameters: BoxParameters) : FormField(parameters), UiElementG,
    com.calreren.sdk.ui.JGOContainerViewModel {
    val submitAction: ActionParameters?
    val submitPayload: ActionParameters?
    val submitSuccessAction: ActionParameters?
    val submitFailureAction: ActionParameters?
    val requirePinAttr: NodeAttributeProperty
    val submitUrlAttr: NodeAttributeProperty
    val submitTimeoutAttr: NodeAttributeProperty

    init {
        val model = parameters.spec as JGOSubmitBoxModel
        val causeType = JGOCauseType.CT_FORM
        // Each handler is bound to this box with the CT_FORM cause. In order, they read the
        // model's onError, onFailure, onSubmit and onSuccess entries.
        submitAction = ActionParameters.createParameters(this, model.onError, causeType)
        submitPayload = ActionParameters.createParameters(this, model.onFailure, causeType)
        submitSuccessAction = ActionParameters.createParameters(this, model.onSubmit, causeType)
        submitFailureAction = ActionParameters.createParameters(this, model.onSuccess, causeType)
        // requirePIN is false when absent or not readable as a boolean. It is built directly with
        // no source expression rather than through createAttributeProperty.
        requirePinAttr = NodeAttributeProperty(
            node = this,
            key = JGONodeAttributeKey.FORMFIELDBOX_SUBMIT_REQUIREPIN,
            valueType = AttrValueType.BOOLEAN,
            source = null,
            value = model.requirePIN?.value.toBooleanOrNull() ?: false
        )
        submitUrlAttr = createAttributeProperty(
            value = model.submitUrl,
            key = JGONodeAttributeKey.FORMFIELDBOX_SUBMIT_URL,
            type = AttrValueType.STRING,
            rawDefault = null
        )
        // The timeout gets 30 as its raw default, while the URL has none.
        submitTimeoutAttr = createAttributeProperty(
            value = model.submitTimeout,
            key = JGONodeAttributeKey.FORMFIELDBOX_SUBMIT_TIMEOUT,
            type = AttrValueType.INTEGER,
            rawDefault = 30
        )
    }

    /** The parameters the submit button was built with, which hold its scene. */
    val params: BoxParameters get() = parameters

    override fun addListener(view: UiTarget) {
        // Throws ClassCastException unless the view is a UiTargetAlias, so only such views get
        // registered.
        view as UiTargetAlias
        super.addListener(view)
    }

    override fun getAttributeParam(attrKey: JGONodeAttributeKey) = when (attrKey) {
        JGONodeAttributeKey.FORMFIELDBOX_SUBMIT_REQUIREPIN -> requirePinAttr
        JGONodeAttributeKey.FORMFIELDBOX_SUBMIT_URL -> submitUrlAttr
        JGONodeAttributeKey.FORMFIELDBOX_SUBMIT_TIMEOUT -> submitTimeoutAttr
        else -> super.getAttributeParam(attrKey)
    }
}
