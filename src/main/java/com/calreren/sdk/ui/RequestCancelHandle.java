/*
 * Handle returned by NavStack.push; cancel removes exactly its own entry from the owner's queue
 * under the owner's lock, then republishes the visible state.
 */
package com.calreren.sdk.ui;

import com.calreren.android.ReentrantLockWrapper;
import com.calreren.sdk.util.Subscription;

public final class RequestCancelHandle implements Subscription {
    public final NavStack owner;
    public final NavEntry entry;

    public RequestCancelHandle(NavStack navState, NavEntry navEntry)
    {
        owner = navState;
        entry = navEntry;
    }

    /**
     * A second cancel finds nothing to remove and publish emits the same state again. The lock is
     * released in finally even if publish throws.
     */
    @Override
    public final void cancel()
    {
        NavEntry entry = this.entry;
        NavStack owner = this.owner;

        final ReentrantLockWrapper held;
        final NavStack stack;
        final NavEntry removed;
        held = owner.lock;
        held.acquire();
        try{
            stack = owner;
            removed = entry;
            stack.entries.remove(removed);
            stack.publish();
            return;
        }
        finally{
            held.release();
        }
    }
}
