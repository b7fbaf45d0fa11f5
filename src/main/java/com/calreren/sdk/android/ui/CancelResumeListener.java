/*
 * Cancel listener for a dialog: when the dialog is cancelled, it hands the dialog's renderer and
 * the suspended coroutine's continuation to JGODialogRenderer.onDialogClosed.
 */
package com.calreren.sdk.android.ui;

import android.content.DialogInterface;

public final class CancelResumeListener implements DialogInterface.OnCancelListener {
    public final int variant;
    public final JGODialogRenderer renderer;
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public CancelResumeListener(JGODialogRenderer jGODialogRenderer, kotlinx.coroutines.CancellableContinuation continuation, int i) {
        this.variant = i;
        this.renderer = jGODialogRenderer;
        this.continuation = continuation;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Both branches make the same call, so the stored variant never changes what a cancel
        // does.
        switch (this.variant) {
            case 0:
                JGODialogRenderer.onDialogClosed(this.renderer, this.continuation);
                return;
            default:
                JGODialogRenderer.onDialogClosed(this.renderer, this.continuation);
                return;
        }
    }
}
