/*
 * Gathers the four submit-related values of a form submit box, read when constructed.
 */
package com.calreren.sdk.box

internal class SceneBoxActions(
    sbBox: FormSubmitBox
) {
    val firstAction = sbBox.submitAction
    val secondAction = sbBox.submitSuccessAction
    val thirdAction = sbBox.submitPayload
    val fourthAction = sbBox.submitFailureAction
}
