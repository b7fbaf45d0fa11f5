/*
 * A Kotlin one-argument callback that clears the owner's pendingEnable each time it runs. Its
 * argument is cast to Throwable and not otherwise used.
 */
package com.calreren.android;

public final class ClearJobCallback implements kotlin.jvm.functions.Function1
{
  public final JGOAndroidSystemSettings owner;

  public ClearJobCallback(JGOAndroidSystemSettings owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final Object invoke(Object value)
  {
    Throwable error = (Throwable) value;
    this.owner.pendingEnable = null;
    return kotlin.Unit.INSTANCE;
  }
}
