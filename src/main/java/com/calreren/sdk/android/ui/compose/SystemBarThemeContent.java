/*
 * Composable callback that has the owning layout draw its navigation bar inset for the captured
 * constraints scope and system bar theme.
 */
package com.calreren.sdk.android.ui.compose;

import com.calreren.sdk.ui.SystemBarTheme;

public final class SystemBarThemeContent implements kotlin.jvm.functions.Function2 {
    public final JGOMainComposeLayout owner;
    public final androidx.compose.foundation.layout.BoxWithConstraintsScope insets;
    public final SystemBarTheme theme;
    public final int changed;

    public SystemBarThemeContent(
            JGOMainComposeLayout owner,
            androidx.compose.foundation.layout.BoxWithConstraintsScope insets,
            SystemBarTheme theme,
            int changed

    ) {
        this.owner = owner;
        this.insets = insets;
        this.theme = theme;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // The caller's flags are ignored, and the stored changed value with its lowest bit set is
        // used instead, so changed 4 becomes 5 before updateChangedFlags.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        owner.NavigationBarInset(insets, theme, currentComposer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
