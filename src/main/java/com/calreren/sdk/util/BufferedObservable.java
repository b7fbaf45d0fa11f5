/*
 * Extends ObservableSource so that values are kept when no observer is registered. dispatch either
 * fans a value out to the current observer set or appends it to pending. subscribe registers
 * through the superclass and then drains pending into the new observer. The observer set is read
 * from the inherited store as an AtomicReference holding a Set, and the supplied lock guards
 * pending.
 */
package com.calreren.sdk.util;

import com.calreren.android.ReentrantLockWrapper;
import com.calreren.sdk.actiondata.ObjectWrapper;
import com.calreren.sdk.box.ObservableSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

// Buffers values dispatched while nobody observes and replays them to the next subscriber.
public final class BufferedObservable extends ObservableSource {
    public final ReentrantLockWrapper lock;
    public final ArrayList pending;

    public BufferedObservable(ReentrantLockWrapper reentrantLockWrapper) {
        this.lock = reentrantLockWrapper;
        this.pending = new ArrayList();
    }

    @Override
    public final void dispatch(Object obj) {
        // Fast path without the lock: when observers already exist, the value goes straight to
        // each of them.
        Set indirect = (Set) ((AtomicReference) ((ObjectWrapper) this.store).value).get();
        if (!indirect.isEmpty()) {
            Iterator it = indirect.iterator();
            while (it.hasNext()) {
                ((Observer) it.next()).observe(obj);
            }
            return;
        }
        // Adds to the buffer under the lock so it cannot interleave with subscribe's
        // copy-and-clear; observers registered meanwhile receive the value directly.
        this.lock.acquire();
        try {
            // Re-read under the lock because the first check ran unlocked and the set may have
            // changed since.
            indirect = (Set) ((AtomicReference) ((ObjectWrapper) this.store).value).get();
            if (indirect.isEmpty()) {
                this.pending.add(obj);
                return;
            }
        } finally {
            this.lock.release();
        }
        Iterator it = indirect.iterator();
        while (it.hasNext()) {
            ((Observer) it.next()).observe(obj);
        }
    }

    @Override
    public final Subscription subscribe(Observer observer) {
        // Registration through the superclass comes before the drain. The copy-and-clear that
        // follows uses the same lock that dispatch holds while buffering.
        Subscription subscriptionSubscribe = super.subscribe(observer);
        ReentrantLockWrapper reentrantLockWrapper = this.lock;
        reentrantLockWrapper.acquire();
        ArrayList arrayList = this.pending;
        List buffered;
        try {
            // Copying and then clearing lets the replay loop run on a snapshot, outside the lock.
            // With several subscribers, only the first to take the lock receives the buffered
            // values.
            buffered = kotlin.collections.CollectionsKt.toList(arrayList);
            arrayList.clear();
        } finally {
            reentrantLockWrapper.release();
        }
        Iterator it = buffered.iterator();
        while (it.hasNext()) {
            observer.observe(it.next());
        }
        return subscriptionSubscribe;
    }
}
