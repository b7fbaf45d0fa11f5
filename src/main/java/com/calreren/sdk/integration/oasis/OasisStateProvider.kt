package com.calreren.sdk.integration.oasis

/**
 * Supplies the current paired session and also carries the OasisTag marker.
 */
interface OasisStateProvider : OasisTag {
    val session: PairedSession

    /** The current paired session, as the handlers name it. */
    val state: PairedSession get() = session
}
