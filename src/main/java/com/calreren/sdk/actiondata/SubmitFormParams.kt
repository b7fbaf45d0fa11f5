package com.calreren.sdk.actiondata

/**
 * The arguments of SUBMIT_FORM as ActionArgumentSupplier reads them: 0 the form submit box (the
 * action's own box when none is named), 1 the timeout in seconds. Each call resolves them anew.
 */
internal class SubmitFormParams(val params: ActionParameters) : () -> BoxParams {
    override fun invoke(): BoxParams = ActionArgumentSupplier(params, 1).invoke() as BoxParams
}
