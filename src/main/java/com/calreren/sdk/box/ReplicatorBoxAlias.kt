package com.calreren.sdk.box

/**
 * The replicator box under the name its Kotlin callers use.
 */
typealias ReplicatorBox = JGOReplicatorBox
