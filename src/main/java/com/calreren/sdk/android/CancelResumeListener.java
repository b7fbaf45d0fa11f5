/*
 * Resumes a waiting coroutine when a dialog is cancelled, so a caller suspended on the dialog
 * continues after the user backs out.
 */
package com.calreren.sdk.android;

import android.content.DialogInterface;

import kotlin.coroutines.Continuation;
import kotlin.Result;

public final class CancelResumeListener implements DialogInterface.OnCancelListener
{
    public final Continuation continuation;
    
    public CancelResumeListener(final Continuation continuation) {
        this.continuation = continuation;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        // The suspended caller receives null as the result.
        this.continuation.resumeWith(null);
    }
}
