package com.calreren.sdk.android.ui.compose;

public final class ComposableContent implements C6.e {

    public final JGOMainComposeLayout content;

    public final AppViewState child;

    public ComposableContent(JGOMainComposeLayout content, AppViewState child) {
        this.content = content;
        this.child = child;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        final androidx.compose.runtime.i_2 currentComposer = (androidx.compose.runtime.i_2) composer;
        // nothing changed and the composer may skip: leave the group as it is
        if ((((Number) changed).intValue() & 11) == 2 && ((androidx.compose.runtime.m_2) currentComposer).x()) {
            ((androidx.compose.runtime.m_2) currentComposer).K();

        } else {
            final JGOMainComposeLayout content = this.content;
            // The effect is passed before Content runs. 72 is a fixed flags value and does not
            // come from changed.
            androidx.compose.runtime.EffectsKt.SideEffect(new EffectLambda(content, 1), currentComposer, 0);
            content.Content(this.child, currentComposer, 72);
        }
        return p6.u_2.a;
    }
}
