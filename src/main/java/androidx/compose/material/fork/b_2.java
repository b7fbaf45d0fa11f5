/*
 * Restart lambda for the modal drawer in `j_2.a`: it captures every argument of that call so that,
 * when composition restarts the group, the drawer is composed again with the same inputs. `j_2.a`
 * registers it through `updateScope` after each pass.
 */
package androidx.compose.material.fork;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.Shape;

public final class b_2 implements Function2 {
    public final androidx.compose.runtime.internal.ComposableLambda a;
    public final Modifier b;
    public final a_2 c;
    public final boolean d;
    public final Shape e;
    public final float f;
    public final long g;
    public final long i;
    public final float j;
    public final long k;
    public final androidx.compose.runtime.internal.ComposableLambda n;

    public b_2(androidx.compose.runtime.internal.ComposableLambda content, Modifier modifier, a_2 drawerState, boolean gesturesEnabled, Shape drawerShape, float elevation, long backgroundColor, long contentColor, float amount, long scrimColor, androidx.compose.runtime.internal.ComposableLambda drawerContent, int flag) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // The composer's int argument is read but not used; the changed mask passed on is derived
        // from the constant 7 by `updateChangedFlags`.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
        j_2.a(this.a, this.b, this.c, this.d, this.e, this.f, this.g, this.i, this.j, this.k, this.n, composer, changed);
        return Unit.INSTANCE;
    }

}
