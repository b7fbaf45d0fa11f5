package com.calreren.sdk.box

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.ShowMessageAction
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.network.JGONetworkError
import com.calreren.sdk.network.models.JGOSubmitModel
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.ui.Message
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

@Suppress("LargeClass", "LongMethod")
internal class JGOFormSubmitter(
    private val context: JGOContext,
    private val logger: JGOLogger
) {
    private var currentRequest: Job? = null

    fun cancel() {
        this.currentRequest?.cancel()
    }

    suspend fun startSubmit(
        sbBox: FormSubmitBox,
        postData: JsonObject,
        inputBoxes: Collection<JGOInputBox>,
        pin: String,
        isLoginAction: Boolean,
        actionExecContext: JGOActionExecutionContext,
        overrideTimeout: Duration?,
        submitActionData: SubmitActionData
    ){
        // Only one submit runs per instance: once a job is stored in currentRequest, later calls
        // return at once without showing progress.
        if (currentRequest != null) {
            return
        }
        // Any invalid input box stops the submit before the progress dialog is shown, so nothing
        // has to be cleared.
        for (inputBox in inputBoxes) {
            if (!inputBox.isValid()) {
                return
            }
        }
        // submitRequest clears this dialog on success, on a failed model, on JGONetworkError and
        // on cancellation.
        context.screenManager.showProgressDialog()

        // String values are sent as their raw text through _str; every other JSON value is sent in
        // its toString form.
        val postDataAsStringMap = postData.entries.associate { (key, value) ->
            key to if (value.isString) {
                value._str
            } else {
                value.toString()
            }
        }
        // The job is kept so cancel() can stop it; its cancellation reaches the
        // CancellationException handler below.
        currentRequest = context.launchContextual(context.ioCoroutineScope){
            submitRequest(
                    context = actionExecContext,
                    overrideTimeout = overrideTimeout,
                    sbBox = sbBox,
                    postData = postDataAsStringMap,
                    pin = pin,
                    isLoginAction = isLoginAction,
                    hasAction = actionExecContext.action != null,
                    submitActionData = submitActionData
            )
        }
    }

    private suspend fun submitRequest(
            context: JGOActionExecutionContext,
            overrideTimeout: Duration?,
            sbBox: FormSubmitBox,
            postData: Map<String, String>,
            pin: String,
            isLoginAction: Boolean,
            hasAction: Boolean,
            submitActionData: SubmitActionData
    ) {
        try {
            val datasource = context.requestQueue
            // overrideTimeout wins; otherwise the box attribute is read as seconds, so a value of
            // 30 gives a 30 second timeout.
            val timeout = overrideTimeout
                    ?: sbBox.submitTimeoutAttr.getValue().toDuration(DurationUnit.SECONDS)
            val model = datasource.submitForm(
                    formValues = postData,
                    timeout = timeout,
                    url = sbBox.submitUrlAttr.getValue(),
                    openPage = sbBox.openPageAttr.getValue(),
                    pin = pin,
                    isLoginAction = isLoginAction
            )
            // Cleared before any result handling, so error and success actions run without the
            // dialog on screen.
            context.screenManager.clearProgressDialog()
            context.reporter.report(JGOReportEventType.DEBUG_FORM) {
                "form submit success: ${model.isSuccess}"
            }
            // A non-success response skips the variable update, session key, login signal and
            // success action.
            if (!model.isSuccess) {
                reportSubmitError(model, submitActionData, context)
                return
            }
            logger.d { "form submit success: ${model.isSuccess}" }

            // Once we have something valid, update the model and execute the action
            updateVariablesFromResponse(model, context)

            // The session key is stored only when the execution context carries an action.
            if (hasAction) {
                context.preferences.sessionKey = model.sessionKey
            }
            if (isLoginAction) {
                context.lifecycle.postLoginSuccessInvalidator.post(Unit)
            }
            submitActionData.successAction?.let { action ->
                context.actionFactory.create(action)?.let { theAction ->
                    if (theAction is ShowMessageAction) {
                        theAction.defaultMessage = model.messageAction?.message
                    }
                    context.configStore.execute(action.actionType, theAction)
                }
            }

        } catch (error: JGONetworkError) {
            context.screenManager.clearProgressDialog()
            logger.d(error) { "posting form to ${sbBox.openPageAttr.getValue()}" }
            context.reporter.report(JGOReportEventType.DEBUG_FORM) {
                "form submit failed > ${error.statusCode ?: "no_error_reported"}"
            }
            submitActionData.networkErrorAction?.let { action ->
                context.configStore.execute(action)
            }
        } catch (error: CancellationException) {
            // The dialog is cleared before the rethrow, and the rethrow lets coroutine
            // cancellation propagate.
            context.screenManager.clearProgressDialog()
            logger.d { "cancelling submit: $error" }
            throw error
        }
    }

    private suspend fun updateVariablesFromResponse(
            model: JGOSubmitModel,
            context: JGOActionExecutionContext
    ) {
        context.variableStore.update(model)
    }

    suspend fun onSubmitResponseFailed(context: JGOActionExecutionContext, errorMsg: String) {
        // The message is awaited on the JGOContext's userInteractive context, not the caller's.
        withContext(this.context.userInteractive) {
            context.inputController.awaitMessage(
                message = Message(
                    14,
                    initialValue = errorMsg,
                    defaultValue = null
                )
            )
        }
    }

    private fun reportSubmitError(
            model: JGOSubmitModel,
            submitActionData: SubmitActionData,
            context: JGOActionExecutionContext
    ) {
        val errorMsgAction = model.messageAction
        val genericMsg = ErrorMessage(
                this.context, "form.submit.server_version.message1",
                context.serverUrl
        )

        // The server's message action is preferred, with the generic server-version message as
        // fallback.
        val defaultMsg = errorMsgAction?.message ?: genericMsg
        context.reporter.report(JGOReportEventType.ERROR) {
            // For the report, model.errorMessage takes priority over that default.
            val msg = model.errorMessage ?: defaultMsg
            "$msg | ${model.fullJSON}"
        }
        // The navigation action is built as an error carrying the same message.
        submitActionData.submitErrorAction?.let { action ->
            context.actionFactory.createActionForNavigation(
                    action,
                    defaultMessage = errorMsgAction?.message ?: genericMsg,
                    isError = true
            )?.let { theAction ->
                context.configStore.execute(action.actionType, theAction)
            }
        }
    }
}
