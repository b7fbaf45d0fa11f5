/*
 * Decodes parameter 0 as a nullable box. Only when it is a SignatureBox does it set the box's
 * isBlank flag to true, then call onEvent on its target if that target is a TextFieldViewState.
 */
package com.calreren.sdk.actiondata

import values.decodeAs
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.SignatureBox
import com.calreren.sdk.ui.compose.TextFieldViewState
import app.box.layout.AttrValueType

internal class ComposeCallbackAction(val params: ActionParameters): SuspendActionRunner {
    companion object {}

    override suspend fun run(context: JGOActionExecutionContext) {
        val box: BaseBox? =
            params.resolveValue(0).decodeAs(AttrValueType.NULLABLE_BOX) as BaseBox?
        when (box) {
            null -> return
            !is SignatureBox -> return
        }

        box.isBlank.set(true)

        val target = box.target as? TextFieldViewState ?: return
        target.onEvent()
    }
}
