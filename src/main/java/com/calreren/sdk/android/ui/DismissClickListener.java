/*
 * Dialog button listener that only dismisses the dialog; the index of the pressed button is
 * ignored.
 */
package com.calreren.sdk.android.ui;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * The two shared instances behave the same because every variant dismisses, so either one can
     * serve any button.
     */
    public static final DismissClickListener POSITIVE = new DismissClickListener(0);
    public static final DismissClickListener NEGATIVE = new DismissClickListener(1);

    public DismissClickListener(int i) {
        this.variant = i;
    }
    public final int variant;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
