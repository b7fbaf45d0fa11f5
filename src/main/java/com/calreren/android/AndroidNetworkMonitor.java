/*
 * Backs the SDK's network listener with three things: a lazily computed string, the stored network
 * state and a cached device id. The constructor registers a ConnectivityReceiver, given this
 * monitor, for connectivity-change broadcasts, and wraps a CarrierNameReader in a Kotlin lazy.
 * getDeviceId reads the id through DeviceIdentifier under this object's lock.
 */
package com.calreren.android;

import android.app.Application;
import android.content.IntentFilter;

import com.calreren.sdk.box.ObservableSource;
import com.calreren.sdk.network.NetworkInfo2;
import com.calreren.sdk.network.NetworkListener;

import device.DeviceIdentifier;

public final class AndroidNetworkMonitor implements NetworkListener
{
  public final Application application;
  public String cachedDeviceId;
  public final kotlin.Lazy<String> lazyValue;
  public NetworkInfo2 networkService;
  public final ObservableSource store;
  
  public AndroidNetworkMonitor(Application application)
  {
    this.application = application;
    this.store = new ObservableSource();
    // Kotlin's lazy runs the reader on first access and reuses its result after that.
    this.lazyValue = kotlin.LazyKt.lazy(new CarrierNameReader(this));
    // The receiver is registered on the application rather than on an activity, so it keeps
    // getting broadcasts across activity changes.
    application.registerReceiver(new ConnectivityReceiver(this), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
  }

  @Override
  public kotlin.Lazy<String> getLazyValue()
  {
    return this.lazyValue;
  }

  /**
   * The network state the connectivity receiver saw last; null before its first broadcast.
   */
  public NetworkInfo2 getState()
  {
    return this.networkService;
  }

  @Override
  public NetworkInfo2 getNetworkService()
  {
    return this.networkService;
  }

  @Override
  public final String getDeviceId()
  {
    String deviceId;
    // Locking on this object stops two concurrent first calls from both reading the identifier.
    synchronized (this)
    {
      String current = this.cachedDeviceId;
      // Re-read whenever the cache is null or blank, so a bad value is retried on
      // the next call.
      if ((current == null) || (kotlin.text.StringsKt.isBlank(current))) {
        this.cachedDeviceId = DeviceIdentifier.read(this.application);
      }
      deviceId = this.cachedDeviceId;
    }
    return deviceId;
  }
}
