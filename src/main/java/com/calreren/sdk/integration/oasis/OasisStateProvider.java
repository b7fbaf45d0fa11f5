package com.calreren.sdk.integration.oasis;

/**
 * Supplies the current paired session and also carries the OasisTag marker.
 */
public interface OasisStateProvider extends OasisTag {
  public abstract PairedSession getSession();

  /** The current paired session, as the handlers name it. */
  default PairedSession getState() {
    return getSession();
  }
}
