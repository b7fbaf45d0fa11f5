/*
 * Reacts to a failed request by its HTTP status: a 503 shows a maintenance message through the
 * dialogs, and a 403 dispatches a LOGOUT action carrying the stored logout template.
 */
package com.calreren.sdk.network

import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.actiondata.LogoutAction
import com.calreren.sdk.actiondata.ObjectWrapper
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.ui.Message
import io.ktor.http.HttpStatusCode

internal suspend fun JGONetworkQueue.handleCalrerenError(
    url: String,
    error: JGONetworkError,
) {
    // Only 503 and 403 are matched, and there is no else branch, so any other status code returns
    // without doing anything.
    when(error.statusCode) {
        HttpStatusCode.ServiceUnavailable.value -> {
            // This is a suspend function, so the caller resumes only after await returns.
            dialogs.await(
                Message(
                    "Service Unavailable.\nSorry for the inconvenience, but we're performing some maintenance at the moment. Please exit the app and try again later.",
                    null
                )
            )
        }

        HttpStatusCode.Forbidden.value -> {
            // A forbidden response logs the user out
            val store = dependencies.persistentStore as SettingsStore2
            // Runs before logoutTemplate is read below. The cast above throws ClassCastException
            // if the persistent store is not a SettingsStore2.
            store.ensureSettings()
            // Starts as null and then takes the template, which may itself be null.
            val wrapper = ObjectWrapper<JGOSceneId?>(null)
            wrapper.value = store.logoutTemplate
            dependencies.environment.dispatch(
                type = JGOActionType.LOGOUT,
                action = LogoutAction(wrapper)
            )
        }
    }
}
