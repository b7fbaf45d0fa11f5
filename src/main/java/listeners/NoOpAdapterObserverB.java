/*
 * Another HolderObserver whose attach and detach callbacks do nothing with the holder.
 */
package listeners;

import androidx.recyclerview.widget.n0_2;

import observers.HolderObserver;

public final class NoOpAdapterObserverB implements HolderObserver {
    @Override public final void onAttach(n0_2 p) {}
    @Override public final void onDetach(n0_2 p) {}
}
