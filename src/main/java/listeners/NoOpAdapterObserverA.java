/*
 * Implements HolderObserver with attach and detach callbacks that ignore their argument entirely.
 */
package listeners;

import androidx.recyclerview.widget.n0_2;

import observers.HolderObserver;

public final class NoOpAdapterObserverA implements HolderObserver {
    @Override public final void onAttach(n0_2 p) {}
    @Override public final void onDetach(n0_2 p) {}
}
