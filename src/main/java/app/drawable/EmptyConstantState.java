/*
 * Constant state whose newDrawable hands out the shared EmptyDrawable.INSTANCE and which reports
 * no changing configurations.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public final class EmptyConstantState extends Drawable.ConstantState {
    @Override
    public final Drawable newDrawable() {
        return EmptyDrawable.INSTANCE;
    }

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }
}
