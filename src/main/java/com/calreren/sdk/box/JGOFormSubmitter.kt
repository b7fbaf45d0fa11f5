/*
 * Checks a form box's input fields, then submits the form's values and handles the reply.
 * startSubmit collects the input fields that share the box's form id and applies the caller's
 * values to them. If any field is invalid, it runs the box's invalid-input action and stops.
 * Otherwise it may prompt for a PIN, runs the pre-submit action, builds the request body and
 * launches the request on the scene's UI scope. A failed reply goes to onSubmitResponseFailed. A
 * successful one updates variables, may store the session key and runs the success action.
 */
package com.calreren.sdk.box

import com.calreren.sdk.actiondata.ActionItem
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.ShowMessageAction
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.network.JGONetworkError
import com.calreren.sdk.network.models.JGOSubmitModel
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.ui.PromptDialog
import com.calreren.sdk.ui.tasks.JGOExecutorScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.serialization.json.JsonPrimitive
import app.modules.ExpressionContext
import app.modules.ReservedKeys
import com.calreren.sdk.util.Duration2

/**
 * Keeps no per-submit state. Each call works on its own locals, and the launched request block
 * captures them.
 */
internal class JGOFormSubmitter(private val logger: JGOLogger) {

    /**
     * Returns once the request is launched, without waiting for the reply. It suspends only for
     * the PIN prompt and the pre-submit action.
     */
    suspend fun startSubmit(
        box: FormSubmitBox,
        ctx: JGOActionExecutionContext,
        params: Map<String, String>?,
        timeout: Duration2,
    ) {
        // Four action slots are used. First runs on a failed reply, second before submitting,
        // third on invalid input, fourth on success.
        val actions = SceneBoxActions(box)
        val scene = box.params.scene

        // Values sent with the form.
        val values = HashMap<String, String>()

        val formId = box.formId.value

        // Starts true, so a form with no input fields counts as valid.
        var isFormValid = true
        val context = ExpressionContext.DEFAULT
        // Pairs of field name and box, keeping only boxes that are InputBoxGroup.
        val inputFields = findInputFields(scene, formId, context).filter { (_, box) ->
            box.let { it is InputBoxGroup }
        }.toList()

        inputFields.forEach { (name, fieldBox) ->
            val customValue = params?.get(name)
            // applyValue runs for every field even after one has failed, because it is evaluated
            // before the &&. Every field's validation state is therefore current when the error
            // message reads it.
            val fieldValid = fieldBox.applyValue(customValue)
            isFormValid = isFormValid && fieldValid
        }

        // On invalid input nothing is submitted: no PIN prompt, no pre-submit action and no
        // request.
        if (isFormValid.not() && inputFields.isNotEmpty()) {
            ctx.logger.report(
                level = JGOReportEventType.DEBUG_FORM,
                message = "${formId} is not valid",
            )
            val invalidAction = actions.thirdAction
            if (invalidAction != null) {
                val invalidItem = ctx.actionFactory.build(invalidAction)
                if (invalidItem != null) {
                    if (invalidItem is ShowMessageAction) {
                        // Lists each text field's failing rules. For example, field "Email" with
                        // failed rules "Required" and "Must contain @" gives
                        // "Email\n\nRequired\nMust contain @". Several fields are joined by blank
                        // lines. Fields with no failed rule or a blank name are dropped, and if
                        // none remain the generic text is used.
                        val formConditionResults = inputFields
                            .mapNotNull { it.second as? FormTextFieldBox }
                            .mapNotNull { field ->
                                val descriptions = (field.textFieldState.validationResults.value as? List<*>)
                                    ?.filter { rule -> (rule as Map<*, *>)["valid"] == false }
                                    ?.map { rule -> (rule as Map<*, *>)["description"].toString() }
                                    ?: emptyList()
                                if (descriptions.isEmpty()) {
                                    null
                                } else {
                                    field.fieldName.value
                                        ?.takeIf { it.isNotBlank() }
                                        ?.let { Pair(it, descriptions) }
                                }
                            }
                            .toList()
                        invalidItem.imageName = "Error"
                        invalidItem.defaultMessage = if (formConditionResults.isEmpty()) {
                            "Please fix your entries in the form and try again."
                        } else {
                            formConditionResults.joinToString("\n\n") {
                                "${it.first}\n\n${it.second.joinToString("\n")}"
                            }
                        }
                    }
                    // Runs for any built action, not only message actions.
                    ctx.execute(ActionItem(invalidAction.actionType, invalidItem))
                }
            }
            return
        }

        // The PIN is asked only after validation passes and before the pre-submit action.
        val password: String? = if (box.requirePinAttr.value == true) {
            ctx.dialogs.prompt(PromptDialog.PASSWORD)
        } else {
            null
        }
        val preSubmitAction = actions.secondAction
        preSubmitAction?.let {
            ctx.executeAction(it)
        }

        // We are considered to have an action if the box's name is "action",
        // otherwise we look for a field named "action".
        val actionFieldBox =
            if ("action".equals(box.formName.value, ignoreCase = true)) {
                box
            } else {
                inputFields.firstOrNull { it.first.equals("action", ignoreCase = true) }?.second
            }
        val hasAction = actionFieldBox != null
        // Null when there is no action field, which makes isLogin false.
        val actionValueStr = actionFieldBox?.evaluate(ExpressionContext.DEFAULT)

        val isLogin = "login".equals(actionValueStr, ignoreCase = true)

        // A copy of the shared variables, so removing the reserved keys leaves the original map
        // untouched.
        val variables = ctx.variables.map
            .toMutableMap()
            .apply { keys.removeAll(ReservedKeys.RESERVED_KEYS) }
        if (variables.isNotEmpty()) {
            values.putAll(variables)
        }

        // Later writes win: variables, then enabled fields, then the box's own value, then params.
        // So variable city=A, field city=B and param city=C send C. A disabled field's name can
        // still be sent from a variable.
        inputFields.filter { (_, input) -> input.isEnabled() }.forEach { (key, input) ->
            values[key] = input.evaluate(ExpressionContext.DEFAULT)
        }

        // If the box has a name, include its own value in the form submission
        val formName = box.formName.value
        if (formName != null && formName.isNotBlank()) {
            values[formName] = box.evaluate(ExpressionContext.DEFAULT)
        }

        params?.forEach { (name, value) ->
            values[name] = value
        }

        if (isLogin) {
            ctx.logger.log(
                level = JGOReportEventType.LOGIN,
                message = "logging in",
            )
        }

        val executor = ctx.executor
        executor.launchIn(scene.uiScope) {
            val model = try {
                ctx.requestQueue.makeSubmitRequest(
                    body = values.mapValues { (_, value) -> JsonPrimitive(value) },
                    timeout = timeout.rawValue.milliseconds,
                    host = box.submitUrlAttr.value as String?,
                    pinEntry = password,
                )
            } catch (error: JGONetworkError) {
                // A post that fails on the way is a failed reply: the error action or the alert.
                ctx.logger.report(JGOReportEventType.DEBUG_FORM, "form submit failed > ${error.statusCode}")
                // Falls through to the same success check as a normal reply.
                JGOSubmitModel()
            }
            if (!model.success) {
                onSubmitResponseFailed(model, actions, ctx)
                return@launchIn
            }
            // Runs before the success action, so that action sees the updated values.
            updateVariablesFromResponse(model, ctx)
            // The session key is stored only when the form carries an action.
            if (hasAction) {
                ctx.preferences.sessionKey = model.sessionKey
            }
            // A login's success is posted on the session's login signal (analytics, fences, SSO).
            if (isLogin) {
                ctx.lifecycle.resetSignal.dispatch(Unit)
            }
            // With no fourth action, or one that fails to build, the submit ends quietly after the
            // updates above.
            val successAction = actions.fourthAction ?: return@launchIn
            val successItem = ctx.actionFactory.build(successAction) ?: return@launchIn
            if (successItem is ShowMessageAction) {
                // Null when the reply has no data.
                successItem.defaultMessage = model.data?.message
            }
            ctx.execute(ActionItem(successAction.actionType, successItem))
        }
    }

    /**
     * Clears the listed variables first. Clearing still happens when the reply carries no new
     * variables, and only the keys present in this reply are marked as updated.
     */
    private suspend fun updateVariablesFromResponse(
        submitModel: JGOSubmitModel,
        ctx: JGOActionExecutionContext,
    ) {
        val data = submitModel.data ?: return

        data.clearVariables?.forEach { ref ->
            ctx.performanceMonitor.stopVariable(ref)
        }

        val newVariables = data.variables ?: return

        ctx.performanceMonitor.updateVariablesValueOrSaveAsUnused(newVariables)
        ctx.performanceMonitor.markVariablesUpdated(newVariables.keys)
    }

    private fun onSubmitResponseFailed(
        submitModel: JGOSubmitModel,
        actions: SceneBoxActions,
        ctx: JGOActionExecutionContext,
    ) {
        // The message is computed before the action check, so both the error action and the
        // fallback alert show the same text.
        val message = submitModel.getErrorMessage()
            ?: "Sorry, an unexpected error occurred. Please try again later."
        val errorAction = actions.firstAction
        if (errorAction != null) {
            val errorItem = ctx.actionFactory.build(errorAction)
            if (errorItem != null) {
                if (errorItem is ShowMessageAction) {
                    errorItem.imageName = "Error"
                    errorItem.defaultMessage = message
                }
                // The error action is dispatched through the config store rather than executed
                // directly like the other actions.
                ctx.configStore.dispatch(errorAction.actionType, errorItem)
                return
            }
        }
        // The alert appears only when there is no first action or it fails to build.
        ctx.executor.launch(JGOExecutorScope.FOREGROUND, EmptyCoroutineContext) {
            ctx.dialogs.alert(message)
        }
    }

    /**
     * Resolves the form id through the given expression context rather than reading its plain
     * value.
     */
    companion object {
        /**
         * The field named [id] in the same form as [box], with its name, or null when the form has
         * no such field.
         */
        fun desiredFormField(id: String, box: FormField, expression: ExpressionContext): Pair<String, FormField>? =
            findInputFields(box.scene, box.formId.resolve(expression), expression)
                .firstOrNull { it.first == id }
    }
}

// Message from the response, or null if it has no non-blank one.
private fun JGOSubmitModel.getErrorMessage(): String? {
    // The data message wins when non-blank; otherwise only the first error is tried. Message " "
    // with errors ["Bad PIN"] gives "Bad PIN", while errors [" ", "Bad PIN"] give null.
    val data = data ?: return null

    return data.message?.takeIf { !it.isBlank() }
        ?: data.errors?.firstOrNull()?.takeIf { !it.isBlank() }
}
