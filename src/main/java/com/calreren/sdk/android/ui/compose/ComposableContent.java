/*
 * Composable body that does nothing when Compose lets it skip. Otherwise it schedules a side
 * effect built from the main layout, then draws that layout's content for the stored app view
 * state.
 */
package com.calreren.sdk.android.ui.compose;

public final class ComposableContent implements kotlin.jvm.functions.Function2 {

    public final JGOMainComposeLayout content;

    public final AppViewState child;

    public ComposableContent(JGOMainComposeLayout content, AppViewState child) {
        this.content = content;
        this.child = child;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        final androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) composer;
        // nothing changed and the composer may skip: leave the group as it is
        if ((((Number) changed).intValue() & 11) == 2 && currentComposer.getSkipping()) {
            currentComposer.skipToGroupEnd();

        } else {
            final JGOMainComposeLayout content = this.content;
            // SideEffect runs its block after each successful composition of this group, so the
            // EffectLambda call comes after the content below is composed, not during it.
            androidx.compose.runtime.EffectsKt.SideEffect(() -> {
                new EffectLambda(content, 1).invoke(null);
                return kotlin.Unit.INSTANCE;
            }, currentComposer, 0);
            content.Content(this.child, currentComposer, 72);
        }
        return kotlin.Unit.INSTANCE;
    }
}
