package androidx.compose.material.fork;

import core.Unit;
import functions.BindFunction;
import functions.ConnectionRequest;

/**
 * Restart block for j_2.b, rerunning it with the captured arguments.
 */
public final class d_2 implements BindFunction {
    public final boolean a;
    public final e b;
    public final ConnectionRequest c;
    public final long d;

    public d_2(boolean gesturesEnabled, e dismissAction, ConnectionRequest alphaProvider, long scrimColor, int flag) {
        this.a = gesturesEnabled;
        this.b = dismissAction;
        this.c = alphaProvider;
        this.d = scrimColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.i_2 composer = (androidx.compose.runtime.i_2) obj;
        ((Integer) obj2).intValue();
        // The flags come from a fixed value, and the constructor's flag is never stored.
        int changed = androidx.compose.runtime.c_2.Z(1);
        j_2.b(a, b, c, d, composer, changed);
        return Unit.INSTANCE;
    }

}
