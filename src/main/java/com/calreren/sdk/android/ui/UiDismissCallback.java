/*
 * Dismiss listener that hands its renderer and the suspended coroutine's continuation to
 * JGODialogRenderer.onDialogClosed, the same call that CancelResumeListener makes on cancel. An
 * Android dialog that is cancelled is then dismissed as well, so a dialog carrying both listeners
 * reaches onDialogClosed once from each of them.
 */
package com.calreren.sdk.android.ui;

import android.content.DialogInterface;

public final class UiDismissCallback implements DialogInterface.OnDismissListener {
    /**
     * Read only by the switch in onDismiss, where every value, including ones above 4, leads to
     * the same call.
     */
    public final int variant;
    public final JGODialogRenderer renderer;
    public final kotlinx.coroutines.CancellableContinuation continuation;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // every variant closes the pending dialog the same way
        switch (this.variant) {
            case 0:
                JGODialogRenderer.onDialogClosed(this.renderer, this.continuation);
                return;
            case 1:
                JGODialogRenderer.onDialogClosed(this.renderer, this.continuation);
                return;
            case 2:
                JGODialogRenderer.onDialogClosed(this.renderer, this.continuation);
                return;
            case 3:
                JGODialogRenderer.onDialogClosed(this.renderer, this.continuation);
                return;
            case 4:
                JGODialogRenderer.onDialogClosed(this.renderer, this.continuation);
                return;
            default:
                JGODialogRenderer.onDialogClosed(this.renderer, this.continuation);
                return;
        }
    }

    public UiDismissCallback(JGODialogRenderer jGODialogRenderer, kotlinx.coroutines.CancellableContinuation continuation, int i) {
        this.variant = i;
        this.renderer = jGODialogRenderer;
        this.continuation = continuation;
    }
}
