package com.calreren.android;

import android.content.DialogInterface;

import kotlin.Result;

public final class DismissContinuationListener implements DialogInterface.OnDismissListener {
    public final s6.h_2 continuation;

    public DismissContinuationListener(s6.h_2 continuation) {
        this.continuation = continuation;
    }

    /**
     * Every dismissal, whatever caused it, resumes the waiting caller normally.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Object object = kotlin.Unit.INSTANCE;
        continuation.resumeWith(object);
    }
}
