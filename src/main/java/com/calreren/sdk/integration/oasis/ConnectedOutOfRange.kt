/*
 * Connected state while out of range; peripheralId is required.
 */
package com.calreren.sdk.integration.oasis

data class ConnectedOutOfRange(
    override val session: PairedSession,
    val peripheralId: String,
) : OasisStateProvider
