package listeners;

import androidx.recyclerview.widget.RecyclerView;

import observers.HolderObserver;

/**
 * Behaves exactly like NoOpAdapterObserverA: both callbacks do nothing.
 */
public final class NoOpAdapterObserverC implements HolderObserver {
    @Override public final void onAttach(RecyclerView.ViewHolder p) {}
    @Override public final void onDetach(RecyclerView.ViewHolder p) {}
}
