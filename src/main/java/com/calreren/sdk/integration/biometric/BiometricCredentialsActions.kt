package com.calreren.sdk.integration.biometric

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SubmitFormParams
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.util.Duration2
import com.calreren.sdk.util.JGOLogLevel
import com.calreren.sdk.util.ValueConverter
import values.stringValue

/**
 * BIOMETRIC_STORE_CREDENTIALS: parameter 0 is the credentials, a map of form field names to values (or its JSON
 * text). The result is true once they are kept.
 */
internal class BiometricStoreCredentialsAction(
    private val params: ActionParameters,
    private val extension: JGOBiometricExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any {
        val credentials = ValueConverter.toMap(params.resolveValue(0).stringValue())
        if (credentials.isNullOrEmpty()) {
            context.logger.log(JGOLogLevel.DEBUG) { "no credentials to store" }
            return false
        }
        return extension.storeCredentials(ValueConverter.toJsonString(credentials)!!)
    }
}

/**
 * BIOMETRIC_SUBMIT_CREDENTIALS: submits the form of the form submit box that parameter 0 names (the action's own box
 * when none is named), as SUBMIT_FORM does, with the kept credentials as the values of its fields.
 */
internal class BiometricSubmitCredentialsAction(
    private val params: ActionParameters,
    private val extension: JGOBiometricExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val (box, timeout) = SubmitFormParams(params).invoke()
        if (box == null) {
            context.logger.log(JGOLogLevel.WARN) { "BIOMETRIC_SUBMIT_CREDENTIALS: no form submit box" }
            return
        }
        val credentials = extension.retrieveCredentials()?.let { ValueConverter.toMap(it) } ?: run {
            context.logger.log(JGOLogLevel.DEBUG) { "no credentials retrieved" }
            return
        }
        val seconds = (box.submitTimeoutAttr.value as Number?)?.toLong() ?: 30L
        context.boxFactory.startSubmit(box, context, credentials.mapValues { it.value.toString() }, timeout ?: Duration2(seconds * 1000L))
    }
}

/** BIOMETRIC_RETRIEVE_CREDENTIALS: the kept credentials as the action's result, a map; Unit when none come. */
internal class BiometricRetrieveCredentialsAction(private val extension: JGOBiometricExtension) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any {
        val credentials = extension.retrieveCredentials() ?: run {
            context.logger.log(JGOLogLevel.DEBUG) { "no credentials retrieved" }
            return Unit
        }
        return ValueConverter.toMap(credentials) ?: Unit
    }
}

/** BIOMETRIC_DELETE_CREDENTIALS: forgets the kept credentials. */
internal class BiometricDeleteCredentialsAction(private val extension: JGOBiometricExtension) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        extension.deleteCredentials()
    }
}
