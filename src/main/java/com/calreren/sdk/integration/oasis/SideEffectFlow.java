/*
 * Wraps an upstream flow and, on collect, forwards its items through a beacon filter chosen by
 * kind, handing that filter the downstream collector, tag, tasks and key. The result follows the
 * coroutine convention: a suspension marker is passed back unchanged, and a finished collection
 * returns Unit.
 */
package com.calreren.sdk.integration.oasis;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SideEffectFlow implements kotlinx.coroutines.flow.Flow {

  public final int kind;

  public final kotlinx.coroutines.flow.Flow delegate;

  public final int tag;

  public final OasisTasks dependencies;

  public final String key;

  public SideEffectFlow(
      kotlinx.coroutines.flow.Flow delegate,
      int tag,
      OasisTasks dependencies,
      String key,
      int kind) {
    this.kind = kind;
    this.delegate = delegate;
    this.tag = tag;
    this.dependencies = dependencies;
    this.key = key;
  }

  @Override
  public final Object collect(
      kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation2) {
    // Kind 0 selects the in-range filter; every other kind, not only 1, selects the out-of-range
    // filter.
    switch (this.kind) {
      case 0:
        String key = this.key;
        int tag = this.tag;
        OasisTasks oasisTasks = this.dependencies;
        Object result =
            this.delegate
                .collect(new BeaconInRangeFilter(collector, tag, oasisTasks, key), continuation2);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
      default:
        String key2 = this.key;
        int tag2 = this.tag;
        OasisTasks oasisTasks2 = this.dependencies;
        Object result2 =
            this.delegate
                .collect(new BeaconOutOfRangeFilter(collector, tag2, oasisTasks2, key2), continuation2);
        return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : kotlin.Unit.INSTANCE;
    }
  }
}
