/*
 * Composable callback that renders the embed layer for the stored EmbedViewModel, always with
 * flags derived from the constant 1 rather than from the caller.
 */
package com.calreren.sdk.android.ui.compose;

import com.calreren.sdk.ui.EmbedViewModel;

public final class ContentBlockLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final EmbedViewModel content;

    public ContentBlockLambda(EmbedViewModel content, int changed, int variant) {
        this.variant = variant;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object result;
        // The cast throws ClassCastException if the first argument is not a Composer.
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // Both branches are identical, so variant has no effect here and the result is Unit either
        // way.
        if (variant != 0) {
            int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
            EmbedLayerJoinsKt.renderEmbedLayer(content, composer, changedFlags);
            result = kotlin.Unit.INSTANCE;
        } else {
            int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
            EmbedLayerJoinsKt.renderEmbedLayer(content, composer, changedFlags);
            result = kotlin.Unit.INSTANCE;
        }
        return result;
    }
}
