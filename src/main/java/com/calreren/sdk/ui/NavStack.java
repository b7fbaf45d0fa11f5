/*
 * Keeps an optional current entry plus queued entries and mirrors them into a state flow. push
 * appends an entry and returns a handle whose cancel removes it, and clear drops the current
 * entry. Each of these changes runs publish while holding the lock. The flow holds HIDDEN when
 * nothing remains, and otherwise a JGOOverlay for the first entry's label, with current ahead of
 * the queue.
 */
package com.calreren.sdk.ui;

import com.calreren.android.ReentrantLockWrapper;
import com.calreren.sdk.util.Marker;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

public final class NavStack {

    public static final NavStackCompanion Companion = new NavStackCompanion();

    /**
     * Queued entries in push order, touched only under lock here.
     */
    public final ArrayList entries;

    public NavEntry current;

    public final ReentrantLockWrapper lock;

    public final kotlinx.coroutines.flow.MutableStateFlow<VisibilityState> state;

    /**
     * The marker argument is not stored; the flow starts as HIDDEN.
     */
    public NavStack(Marker marker)
    {
        entries = new ArrayList();
        lock = new ReentrantLockWrapper();
        state = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(HiddenState.HIDDEN);

    }

    /**
     * Builds a new NavEntry on each call. NavEntry does not override equals, so two pushes of the
     * same code stay distinct, and each handle's cancel removes only its own entry.
     */
    public final RequestCancelHandle push(String requestCode)
    {
        NavEntry navEntry = new NavEntry(requestCode);


        final ReentrantLockWrapper held;
        final NavEntry added;
        final NavStack stack;
        held = lock;
        held.acquire();
        try{
            added = navEntry;
            stack = this;
            stack.entries.add(added);
            stack.publish();
        }
        finally{
            held.release();
        }
        RequestCancelHandle requestCancelHandle = new RequestCancelHandle(this, navEntry);
        return requestCancelHandle;
    }

    /**
     * Leaves queued entries alone; for example, current A with queue [B] moves the overlay from A
     * to B.
     */
    public final void clear()
    {
        final ReentrantLockWrapper held;
        final NavStack stack;
        held = lock;
        held.acquire();
        try{
            stack = this;
            stack.current = null;
            stack.publish();
        }
        finally{
            held.release();
        }
    }

    // Combines the current entry with the queued ones and hides the overlay when none remain.
    public final void publish()
    {
        // Reads current and entries without locking itself, so callers must hold lock, as push,
        // clear and cancel do.
        List list;
        if (current != null)
            list = java.util.Collections.singletonList(current);
        else
            list = EmptyList.INSTANCE;
        // Current goes first; for example, a null current with entries [X, Y] gives [X, Y], and
        // the overlay shows X.
        List list2 = kotlin.collections.CollectionsKt.plus(list, entries);
        VisibilityState visibilityState = null;
        boolean zero = list2.isEmpty();
        if (zero)
            visibilityState = HiddenState.HIDDEN;
        else
            visibilityState = new JGOOverlay(((NavEntry) kotlin.collections.CollectionsKt.first(list2)).label);

            kotlinx.coroutines.flow.MutableStateFlow stateFlow = state;

            stateFlow.setValue(visibilityState);
    }
}
