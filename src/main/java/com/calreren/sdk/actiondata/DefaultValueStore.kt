package com.calreren.sdk.actiondata

import com.calreren.sdk.box.ItemHolder
import java.util.concurrent.atomic.AtomicReference

/**
 * The event handlers an event broadcaster publishes to. The set in [value] is never changed in
 * place: a change swaps in a new set, so a publish reads one set and is not disturbed by changes
 * made while it runs. It starts empty.
 */
class DefaultValueStore {
    val value: AtomicReference<Set<ItemHolder>> = AtomicReference(emptySet())
}
