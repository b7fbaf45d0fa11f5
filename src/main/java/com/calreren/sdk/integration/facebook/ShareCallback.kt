/*
 * Resumes the suspended share in doShareFacebook with Unit on success, cancel and error alike, so
 * the caller learns only that the dialog closed, not its outcome.
 */
package com.calreren.sdk.integration.facebook

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ShareCallback(private val continuation: Continuation<Unit>) : FacebookCallback<Sharer.Result> {
    override fun onCancel() {
        continuation.resume(Unit)
    }

    override fun onSuccess(result: Sharer.Result) {
        continuation.resume(Unit)
    }

    override fun onError(error: FacebookException) {
        continuation.resume(Unit)
    }
}
