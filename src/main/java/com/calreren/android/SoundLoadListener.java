/*
 * Reports each sample that the SoundPool loads successfully to the SoundManager, holding the
 * pool's monitor during the call.
 */
package com.calreren.android;

import android.media.SoundPool;

public final class SoundLoadListener
  implements SoundPool.OnLoadCompleteListener
{
  public final SoundPool soundPool;
  public final SoundManager soundManager;

  public SoundLoadListener(SoundPool soundPool, SoundManager soundManager)
  {
    this.soundPool = soundPool;
    this.soundManager = soundManager;
  }
  
  @Override
  public final void onLoadComplete(SoundPool pool, int sampleId, int status)
  {
    // A status of 0 means success; any other status is dropped without notifying the manager.
    if (status == 0) {
      synchronized (this.soundPool)
      {
        this.soundManager.onSampleLoaded(sampleId);
        return;
      }
    }
  }
}
