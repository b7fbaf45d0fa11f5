package com.calreren.sdk.infra

import kotlinx.coroutines.sync.Mutex

/** What a [JGOActionQueue] shares with the rest of the SDK: the locks it waits on. */
internal interface ActionQueueHost {
    /** Held while a batch of queued action items runs. */
    val executeMutex: Mutex

    /** Held while UI work runs; batched attributes are applied only once it is free. */
    val uiMutex: Mutex
}
