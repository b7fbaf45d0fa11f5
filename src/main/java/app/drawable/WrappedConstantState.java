/*
 * Constant state that holds two public configuration masks. newDrawable builds a new zak from this
 * state, and getChangingConfigurations reports only the first mask.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.base.zak;

public final class WrappedConstantState extends Drawable.ConstantState {
    public int changingConfigurations;
    public int changingConfigurations2;

    @Override
    public final Drawable newDrawable() {
        return new zak(this);
    }

    @Override
    public final int getChangingConfigurations() {
        return changingConfigurations;
    }
}
