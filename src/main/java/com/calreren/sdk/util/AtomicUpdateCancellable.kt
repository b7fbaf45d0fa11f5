/*
 * Cancelling removes one value from a set held in an AtomicReference, using a compare-and-set loop
 * so that concurrent updates to the set are not lost.
 */
package com.calreren.sdk.util

import com.calreren.sdk.actiondata.ObjectWrapper
import java.util.concurrent.atomic.AtomicReference

class AtomicUpdateCancellable(
    val ref: ObjectWrapper<*>,
    val value: Any,
) : Subscription {
    override fun cancel() {
        @Suppress("UNCHECKED_CAST")
        val atomic = ref.value as AtomicReference<Any?>
        val transform = MapFunction(value, 0)
        while (true) {
            val oldValue = atomic.get()
            val newValue = transform(oldValue)
            // If another thread changed the set in between, the loop rereads it and tries again.
            if (atomic.compareAndSet(oldValue, newValue)) {
                break
            }
        }
    }
}
