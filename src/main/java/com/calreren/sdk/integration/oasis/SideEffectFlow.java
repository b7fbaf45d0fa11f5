package com.calreren.sdk.integration.oasis;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SideEffectFlow implements kotlinx.coroutines.flow.g_2 {

  public final int kind;

  public final kotlinx.coroutines.flow.g_2 delegate;

  public final int tag;

  public final OasisTasks dependencies;

  public final String key;

  public SideEffectFlow(
      kotlinx.coroutines.flow.g_2 delegate,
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
  public final Object b(
      kotlinx.coroutines.flow.h_2 collector, coroutines.Continuation2 continuation2) {
    // kind 0 wraps the collector in BeaconInRangeFilter and any other kind in
    // BeaconOutOfRangeFilter; tag, dependencies and key are passed on unchanged.
    switch (this.kind) {
      case 0:
        String key = this.key;
        int tag = this.tag;
        OasisTasks oasisTasks = this.dependencies;
        // The delegate must be this flowredux type or the cast throws ClassCastException.
        Object result =
            ((com.dranolio.flowredux.sideeffects.c_2) this.delegate)
                .b(new BeaconInRangeFilter(collector, tag, oasisTasks, key), continuation2);
        // The suspension marker must be returned as is so the caller resumes later; otherwise
        // completion is reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : core.Unit.INSTANCE;
      default:
        String key2 = this.key;
        int tag2 = this.tag;
        OasisTasks oasisTasks2 = this.dependencies;
        Object result2 =
            ((com.dranolio.flowredux.sideeffects.c_2) this.delegate)
                .b(new BeaconOutOfRangeFilter(collector, tag2, oasisTasks2, key2), continuation2);
        return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : core.Unit.INSTANCE;
    }
  }
}
