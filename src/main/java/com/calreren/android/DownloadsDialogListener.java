/*
 * Opens the system downloads screen from the given activity when a dialog button is clicked,
 * whichever button it was.
 */
package com.calreren.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.calreren.sdk.android.ui.JGOMainActivity;

public final class DownloadsDialogListener
  implements DialogInterface.OnClickListener
{
  public final JGOMainActivity activity;
  
  public DownloadsDialogListener(JGOMainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // startActivity throws ActivityNotFoundException if no installed app handles this action.
    Intent intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
    this.activity.startActivity(intent);
  }
}
