package androidx.compose.material.fork;

import androidx.compose.ui.o_2;

import core.Unit;
import functions.BindFunction;
import shapes.Shape;

/**
 * Restart block for j_2.a. Recomposition calls it again with every argument captured here.
 */
public final class b_2 implements BindFunction {
    public final androidx.compose.runtime.internal.a_2 a;
    public final o_2 b;
    public final a_2 c;
    public final boolean d;
    public final Shape e;
    public final float f;
    public final long g;
    public final long i;
    public final float j;
    public final long k;
    public final androidx.compose.runtime.internal.a_2 n;

    public b_2(androidx.compose.runtime.internal.a_2 content, o_2 modifier, a_2 drawerState, boolean gesturesEnabled, Shape drawerShape, float elevation, long backgroundColor, long contentColor, float amount, long scrimColor, androidx.compose.runtime.internal.a_2 drawerContent, int flag) {
        this.a = content;
        this.b = modifier;
        this.c = drawerState;
        this.d = gesturesEnabled;
        this.e = drawerShape;
        this.f = elevation;
        this.g = backgroundColor;
        this.i = contentColor;
        this.j = amount;
        this.k = scrimColor;
        this.n = drawerContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.i_2 composer = (androidx.compose.runtime.i_2) obj;
        ((Integer) obj2).intValue();
        int changed = androidx.compose.runtime.c_2.Z(7);
        j_2.a(this.a, this.b, this.c, this.d, this.e, this.f, this.g, this.i, this.j, this.k, this.n, composer, changed);
        return Unit.INSTANCE;
    }

}
