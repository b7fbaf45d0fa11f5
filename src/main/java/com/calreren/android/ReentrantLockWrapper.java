package com.calreren.android;

import java.util.concurrent.locks.ReentrantLock;

public final class ReentrantLockWrapper
{
  public final ReentrantLock lock;
  
  public ReentrantLockWrapper()
  {
    this.lock = new ReentrantLock();
  }
  
  public final void acquire()
  {
    this.lock.lock();
  }
  
  /**
   * Must run on the thread that acquired, once for each acquire call, because the lock is
   * reentrant.
   */
  public final void release()
  {
    this.lock.unlock();
  }

  /** Takes the lock, as acquire does. */
  public final void lock()
  {
    acquire();
  }

  /** Gives the lock back, as release does. */
  public final void unlock()
  {
    release();
  }
}
