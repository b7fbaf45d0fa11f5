/*
 * Restart callback that replays a scroll container composable with the marker, modifier and
 * content captured at construction. The Compose runtime supplies the composer when it calls this.
 */
package com.calreren.sdk.ui.compose;

import com.calreren.sdk.ui.UiMarker;

// Re-runs CalrerenScrollContainer with the captured arguments when its scope restarts.
public final class ComposableLambda implements kotlin.jvm.functions.Function2 {
    public final Object marker;
    public final androidx.compose.ui.Modifier modifier;
    public final androidx.compose.runtime.internal.ComposableLambda content;

    public ComposableLambda(UiMarker uiMarker, androidx.compose.ui.Modifier modifier, androidx.compose.runtime.internal.ComposableLambda content, int changed) {
        this.marker = uiMarker;
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument arrives typed as Object and must be the current Composer, or this
        // cast throws.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // On every restart, the flags for the replayed call are recomputed from a fixed constant
        // through updateChangedFlags.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385);
        Object uiMarker = this.marker;
        androidx.compose.runtime.internal.ComposableLambda content = this.content;
        // The marker is stored as Object and cast back here; it only ever holds the UiMarker given
        // to the constructor.
        ViewModelComposablesKt.CalrerenScrollContainer((UiMarker) uiMarker, this.modifier, content, composer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
