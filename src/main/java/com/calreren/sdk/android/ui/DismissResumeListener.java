package com.calreren.sdk.android.ui;

import android.content.DialogInterface;

import kotlin.Result;

public final class DismissResumeListener implements DialogInterface.OnDismissListener {
    public final int variant;
    public final Object continuation;

    /**
     * Variant 0 needs obj to be a Continuation, and any other variant needs a kotlinx.coroutines.CancellableContinuation. A
     * mismatch throws ClassCastException on dismiss.
     */
    public DismissResumeListener(Object obj, int i) {
        this.variant = i;
        this.continuation = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0:
                // Resumes with a successful Result that wraps kotlin.Unit.INSTANCE.
                Object result = kotlin.Unit.INSTANCE;
                ((kotlin.coroutines.Continuation) this.continuation).resumeWith(result);
                return;
            default:
                Object result2 = kotlin.Unit.INSTANCE;
                ((kotlinx.coroutines.CancellableContinuation) this.continuation).resumeWith(result2);
                return;
        }
    }
}
