package com.calreren.sdk.android;

import android.content.DialogInterface;

import coroutines.CancellableContinuation;
import kotlin.Result;

public final class CancelResumeListener implements DialogInterface.OnCancelListener
{
    public final CancellableContinuation continuation;
    
    public CancelResumeListener(final CancellableContinuation continuation) {
        this.continuation = continuation;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        this.continuation.resumeWith(null);
    }
}
