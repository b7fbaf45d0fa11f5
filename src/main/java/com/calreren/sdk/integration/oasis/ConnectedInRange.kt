/*
 * Connected state while in range; peripheralId may be null.
 */
package com.calreren.sdk.integration.oasis

data class ConnectedInRange(
    override val session: PairedSession,
    val peripheralId: String?,
) : OasisStateProvider
