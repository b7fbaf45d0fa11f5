/*
 * Composable callback that asks the owning layout to apply bar insets with the stored color,
 * passing a fixed flags value through updateChangedFlags.
 */
package com.calreren.sdk.android.ui.compose;

public final class ComposableLambdaWrapper implements kotlin.jvm.functions.Function2 {
    public final JGOMainComposeLayout owner;
    public final long color;

    public ComposableLambdaWrapper(JGOMainComposeLayout owner, long color, int changed) {
        this.owner = owner;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // The flags come from the constant 65 and not from the caller, so every call passes the
        // same flags whatever the caller sent.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(65);
        owner.applyBarInsets(color, currentComposer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
