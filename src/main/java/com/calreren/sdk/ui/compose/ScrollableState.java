/*
 * Scroll state for a scrollable element: a nullable target starting null, an offset float starting
 * at 0, and a map of items starting empty. Each is a separate snapshot state.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.calreren.sdk.ui.ScrollableModel;
import com.calreren.sdk.ui.UiTarget;

public final class ScrollableState extends ComposeStateHolder implements UiTarget {
    public final MutableState scrollItems;
    public final MutableState scrollOffset;
    public final MutableState scrollTarget;

    public ScrollableState(ScrollableModel owner) {
        super(owner);
        // All three states share the structural policy. For example, setting the offset to 0.0f
        // again, or the items to another empty map, causes no recomposition.
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        this.scrollTarget = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, policy);
        this.scrollOffset = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Float.valueOf(0.0f), policy);
        this.scrollItems = (ParcelableSnapshotMutableState) androidx.compose.runtime.SnapshotStateKt.mutableStateOf(kotlin.collections.MapsKt.emptyMap(), policy);
    }
}
