package com.calreren.sdk.actiondata

import com.calreren.sdk.box.FormSubmitBox
import com.calreren.sdk.util.Duration2

/**
 * The arguments of SUBMIT_FORM as ActionArgumentSupplier reads them: the form submit box (null
 * when the box named is not one) and the timeout given in the action, in milliseconds (null when
 * the action gives none).
 */
internal data class BoxParams(
    val submitBox: FormSubmitBox?,
    val timeout: Duration2?,
)
