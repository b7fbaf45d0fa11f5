/*
 * Sets up a flow-based state machine that starts Idle with reason INACTIVE and registers its
 * transitions through a configurator that holds this instance.
 */
package com.calreren.sdk.integration.oasis;

public final class OasisConnectionReducer extends com.freeletics.flowredux.dsl.FlowReduxStateMachine {
  public final OasisTasks dependencies;

  public OasisConnectionReducer(OasisTasks dependencies) {
    super(new Idle(JGOOasisConnectionStateIdleReason.INACTIVE));
    this.dependencies = dependencies;
    spec(new ConnectionStateConfigurator(this, 0));
  }
}
