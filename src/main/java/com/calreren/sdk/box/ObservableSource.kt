package com.calreren.sdk.box

import com.calreren.sdk.actiondata.ObjectWrapper
import com.calreren.sdk.util.AtomicUpdateCancellable
import com.calreren.sdk.util.Observable
import com.calreren.sdk.util.Observer
import com.calreren.sdk.util.Subscription
import java.util.concurrent.atomic.AtomicReference

/**
 * Class that maintains versions of observer sets. Iterations are done with a "snapshot" reference
 * to the observer array - changes to the observer create a new instance containing the change.
 * Thus iterating over a snapshot is safe against concurrent additions and removals. Does not guarantee
 * that the set of observers has not changed (newly added observers may be missed).
 */
open class ObservableSource : Observable() {
    private val observers = ObjectWrapper(AtomicReference<Set<Observer<Any?>>>(emptySet()))

    /** The versioned observer set, for subclasses that dispatch on their own. */
    @JvmField
    protected val store: ObjectWrapper<AtomicReference<Set<Observer<Any?>>>> = observers

    override fun subscribe(observer: Observer<Any?>): Subscription {
        val o = observers.value
        // Each pass adds the observer to a fresh read of the set.
        while (true) {
            val existing = o.get()
            val updated = existing + observer
            // retry the same update until another thread replaces the set
            do {
                // Succeeds only if no other thread has swapped the set since it was read.
                if (o.compareAndSet(existing, updated)) {
                    return AtomicUpdateCancellable(observers, observer)
                }
            } while (o.get() === existing)
        }
    }

    open fun dispatch(data: Any) {
        // A single read of the set; observers added during dispatch are not called in this round.
        val handlers = observers.value.get()
        if (handlers.isNotEmpty()) {
            for (observer in handlers) {
                observer.observe(data)
            }
        }
    }

    /** Delivers [data] to every observer, as [dispatch] does. */
    fun emit(data: Any) = dispatch(data)

    /** Adds [observer] for values of its type; only such values may be dispatched to it. */
    @Suppress("UNCHECKED_CAST")
    fun <T> addObserver(observer: Observer<T>): Subscription = subscribe(observer as Observer<Any?>)

    /** Adds [observer], as [subscribe] does. */
    fun observe(observer: Observer<Any?>): Subscription = subscribe(observer)
}
