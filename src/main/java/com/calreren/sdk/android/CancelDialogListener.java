/*
 * Shared, stateless click listener that cancels its dialog whichever button was pressed.
 */
package com.calreren.sdk.android;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener
{
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Cancelling, not dismissing, also fires any cancel listener set on the dialog.
        dialogInterface.cancel();
    }
}
