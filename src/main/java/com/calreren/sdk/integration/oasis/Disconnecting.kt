/*
 * State while ending a session; fromWalkaway marks out-of-range disconnects.
 */
package com.calreren.sdk.integration.oasis

data class Disconnecting(val session: PairedSession, val fromWalkaway: Boolean) : OasisTag
