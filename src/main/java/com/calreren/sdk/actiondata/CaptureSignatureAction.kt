/*
 * Starts signature input on a text field and returns whatever that field's input handler returns.
 * Parameter 0 must resolve to a signature box whose target is a text field view state. Capture
 * options are parsed from parameter 1 onward.
 */
package com.calreren.sdk.actiondata

import values.convertTo
import app.box.layout.AttrValueType
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.SignatureBox as JGOSignatureBox
import com.calreren.sdk.ui.JGOCaptureOptions.Companion as CaptureOptionsParser
import com.calreren.sdk.ui.compose.TextFieldViewState as JGOTextFieldViewState

public class JGOCaptureSignatureActionHandler(
    private val params: ActionParameters
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any? {
        val box = params.resolveValue(0).convertTo(AttrValueType.NULLABLE_BOX) as BaseBox? ?: return null
        // Each failed check in this chain (null value, wrong box type, wrong target) ends the
        // action with null before any options are parsed.
        box as? JGOSignatureBox ?: return null
        val textField = box.target as? JGOTextFieldViewState ?: return null
        val options = CaptureOptionsParser.parse(params, 1)

        return try {
            textField.onInput(options)
        } catch (e: Throwable) {
            null
        }
    }

    public companion object
}
