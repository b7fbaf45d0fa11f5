/*
 * Wraps one variable's ValueModel as an attribute binder. The value is parsed into a default-value
 * property, the binder's handle is the given scope, and a change observed on VARIABLE_DEFAULTVALUE
 * calls update(null) on that property while other keys are ignored.
 */
package com.calreren.sdk.box

import app.box.layout.AttrValueType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.JGONodeAttributeKey.VARIABLE_DEFAULTVALUE
import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ModuleLookup
import app.serialization.ValueModel

public class VariableBox(
    value: ValueModel,
    public val scope: InfraUtilPair,
    moduleLookup: ModuleLookup,
) : AttributeBinder() {
    public val defaultValue: NodeAttributeProperty = AttrValueType.parseCaretExpression(
        this, value, VARIABLE_DEFAULTVALUE, moduleLookup,
    )

    override fun createHandle(): InfraUtilPair? = scope

    override fun onObservedChanged(attrKey: JGONodeAttributeKey, value: Any?) {
        when (attrKey) {
            VARIABLE_DEFAULTVALUE -> defaultValue.update(null)
            else -> {}
        }
    }
}
