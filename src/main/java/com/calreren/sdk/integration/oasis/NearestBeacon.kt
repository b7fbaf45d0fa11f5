package com.calreren.sdk.integration.oasis

/**
 * A beacon found by scanning; its peripheral id is the pairing code sent to the backend. The scan
 * itself ([OasisTasks.findNearestActiveBeacon]) needs the Oasis UUIDs; this value does not.
 */
class NearestBeacon(val peripheralId: String) {
    val pairingCode: String get() = peripheralId
}
