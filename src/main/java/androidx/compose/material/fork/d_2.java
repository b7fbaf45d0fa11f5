/*
 * Restart lambda for the scrim in `j_2.b`: it keeps the scrim's four inputs and, when invoked,
 * composes the scrim again with them, using a changed mask derived from the constant 1.
 */
package androidx.compose.material.fork;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class d_2 implements Function2 {
    public final boolean a;
    public final e b;
    public final Function0 c;
    public final long d;

    public d_2(boolean gesturesEnabled, e dismissAction, Function0 alphaProvider, long scrimColor, int flag) {
        this.a = gesturesEnabled;
        this.b = dismissAction;
        this.c = alphaProvider;
        this.d = scrimColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        j_2.b(a, b, c, d, composer, changed);
        return Unit.INSTANCE;
    }

}
