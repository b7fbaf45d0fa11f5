package listeners;

import androidx.recyclerview.widget.RecyclerView;

import observers.HolderObserver;

/**
 * Both callbacks are empty, so attach and detach events are ignored.
 */
public final class NoOpAdapterObserverA implements HolderObserver {
    @Override public final void onAttach(RecyclerView.ViewHolder p) {}
    @Override public final void onDetach(RecyclerView.ViewHolder p) {}
}
