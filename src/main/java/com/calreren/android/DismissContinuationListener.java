/*
 * Resumes a waiting coroutine when its dialog is dismissed.
 */
package com.calreren.android;

import android.content.DialogInterface;

import kotlin.Result;

public final class DismissContinuationListener implements DialogInterface.OnDismissListener {
    public final kotlin.coroutines.Continuation continuation;

    public DismissContinuationListener(kotlin.coroutines.Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Unit passed as the raw value counts as a successful Result, so the waiting code simply
        // continues.
        Object object = kotlin.Unit.INSTANCE;
        continuation.resumeWith(object);
    }
}
