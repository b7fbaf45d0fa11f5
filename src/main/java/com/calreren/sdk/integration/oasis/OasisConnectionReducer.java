package com.calreren.sdk.integration.oasis;

public final class OasisConnectionReducer extends com.dranolio.flowredux.dsl.b_2 {
  public final OasisTasks dependencies;

  public OasisConnectionReducer(OasisTasks dependencies) {
    // The state machine starts in Idle with reason INACTIVE.
    super(new Idle(JGOOasisConnection$State$Idle$Reason.INACTIVE));
    this.dependencies = dependencies;
    // Runs after dependencies is assigned, so the configurator given this sees it set.
    b(new ConnectionStateConfigurator(this, 0));
  }
}
