package androidx.compose.material.fork;

import androidx.compose.animation.core.Y_2;
import androidx.compose.foundation.layout.M_2;
import androidx.compose.material.I_2;
import androidx.compose.material.J_2;
import androidx.compose.material.s_2;
import androidx.compose.runtime.B0_2;
import androidx.compose.runtime.Q_2;
import androidx.compose.runtime.i0_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.graphics.w_2;
import androidx.compose.ui.input.pointer.SuspendPointerInputElement;
import androidx.compose.ui.l;
import androidx.compose.ui.o_2;
import androidx.compose.ui.semantics.k_2;

import functions.BindFunction;
import functions.ConnectionRequest;
import functions.Transform;
import kotlin.coroutines.EmptyCoroutineContext;
import app.lambda.DispatchLambda;
import scopes.SubscriptionScope;
import shapes.Shape;

public abstract class j_2 {
    public static final float a = 400;
    public static final Y_2 b = new Y_2(256, null, 6);
    public static final float c = 56;

    public static final void b(boolean gesturesEnabled, e dismissAction, ConnectionRequest alphaProvider, long scrimColor, androidx.compose.runtime.i_2 composer, int changed) {
        int flag;
        int actionFlag;
        m_2 composerImpl = (m_2) composer;
        composerImpl.S(-976886928);
        flag = composerImpl.g(gesturesEnabled) ? 4 : 2;
        actionFlag = composerImpl.h(dismissAction) ? 32 : 16;
        int dirty = changed | flag | actionFlag | (composerImpl.h(alphaProvider) ? 256 : 128) | (composerImpl.e(scrimColor) ? 2048 : 1024);
        // Skip when no input changed and the composer allows skipping.
        if ((dirty & 5851) == 1170 && composerImpl.x()) {
            composerImpl.K();
        } else {
            // Every Q(...) must be closed by a p(false) in the same order, or the composer's
            // groups go out of step.
            composerImpl.Q(1809505020);
            o_2 modifierOf = l.b;
            Q_2 empty = androidx.compose.runtime.h_2.a;
            // Without gestures, the modifier stays l.b, so the scrim gets neither the
            // pointer-input nor the semantics wrapper.
            if (gesturesEnabled) {
                composerImpl.Q(5004770);
                // The dismiss and semantics blocks are rebuilt only when dismissAction changed or
                // nothing is stored yet.
                flag = (dirty & 112) == 32 ? 1 : 0;
                Object dismissBlock = composerImpl.G();
                if (flag != 0 || dismissBlock == empty) {
                    dismissBlock = new ModalDrawerWithModifierKt$Scrim$dismissDrawer$1$1(dismissAction, null);
                    composerImpl.a0(dismissBlock);
                }
                BindFunction bindFunction = (BindFunction) dismissBlock;
                composerImpl.p(false);
                SuspendPointerInputElement element = new SuspendPointerInputElement(dismissAction, null, null, bindFunction, 6);
                composerImpl.Q(5004770);
                actionFlag = (dirty & 112) == 32 ? 1 : 0;
                Object semanticsBlock = composerImpl.G();
                if (actionFlag != 0 || semanticsBlock == empty) {
                    semanticsBlock = new DispatchLambda(dismissAction, 5);
                    composerImpl.a0(semanticsBlock);
                }
                Transform transform = (Transform) semanticsBlock;
                composerImpl.p(false);
                modifierOf = k_2.a(element, true, transform);

            }
            // Closes the group opened before the gesture branch, and runs whether or not gestures
            // are enabled.
            composerImpl.p(false);
            o_2 fillModifier = M_2.c.a(modifierOf);
            composerImpl.Q(-1633490746);
            // The draw block is rebuilt only when alphaProvider or scrimColor changed.
            flag = ((dirty & 896) != 256 ? 0 : 1) | ((dirty & 7168) == 2048 ? 1 : 0);
            Object drawBlock = composerImpl.G();
            if (flag != 0 || drawBlock == empty) {
                drawBlock = new c_2(scrimColor, alphaProvider);
                composerImpl.a0(drawBlock);
            }
            Transform onDraw = (Transform) drawBlock;
            composerImpl.p(false);
            androidx.compose.foundation.d_2.a(fillModifier, onDraw, composerImpl, 0);
        }
        i0_2 updateScope = composerImpl.r();
        // The scope is null when nothing can recompose this call. Otherwise the stored block
        // reruns it with the same arguments.
        if (updateScope != null) {
            updateScope.d = new d_2(gesturesEnabled, dismissAction, alphaProvider, scrimColor, changed);
        }
    }

    public static final void a(androidx.compose.runtime.internal.a_2 content, o_2 modifier, a_2 drawerState, boolean gesturesEnabled, Shape drawerShape,
            float drawerElevation, long drawerBackgroundColor, long drawerContentColor, float scrimOpacity, long scrimColor, androidx.compose.runtime.internal.a_2 drawerContent, androidx.compose.runtime.i_2 composer, int changed) {
        m_2 composerImpl = (m_2) composer;
        composerImpl.S(-731088554);
        int dirty = changed | 48 | (composerImpl.f(drawerState) ? 256 : 128) | (composerImpl.g(gesturesEnabled) ? 2048 : 1024) | 0x492000;
        int opacityFlag = composerImpl.c(scrimOpacity) ? 67108864 : 33554432;

        int allFlags = dirty | opacityFlag | 268435456;
        if ((allFlags & 0x5b6db6db) != 306783378 || !composerImpl.x()) {
            composerImpl.M();
            Q_2 empty = androidx.compose.runtime.h_2.a;
            int defaultsFlag = changed & 1;
            // Unless bit 0 of changed is set while w() is false, the default branch runs. It
            // overwrites the passed modifier, shape, elevation and colors with values from
            // composition locals.
            if (defaultsFlag != 0 && !composerImpl.w()) {
                composerImpl.K();

            } else {
                modifier = l.b;
                drawerShape = ((I_2) composerImpl.k(J_2.a)).c;
                drawerElevation = s_2.a;
                B0_2 localColors = androidx.compose.material.h_2.a;

                drawerBackgroundColor = ((androidx.compose.material.g_2) composerImpl.k(localColors)).c();
                drawerContentColor = androidx.compose.material.h_2.b(drawerBackgroundColor, composerImpl);
                scrimColor = w_2.b(((androidx.compose.material.g_2) composerImpl.k(localColors)).a(), 0.32f);

            }
            composerImpl.q();
            Object remembered = composerImpl.G();
            // The scope holder is created only when the slot is empty on first composition and
            // reused afterwards. Drawer actions therefore launch on one scope for the life of this
            // composition.
            if (remembered == empty) {
                v_2 scopeHolder = new v_2(androidx.compose.runtime.c_2.y(EmptyCoroutineContext.INSTANCE, composerImpl));
                composerImpl.a0(scopeHolder);
                remembered = scopeHolder;
            }
            SubscriptionScope scope = ((v_2) remembered).a;
            androidx.compose.foundation.layout.b_2.a(modifier.a(M_2.c), null, false, androidx.compose.runtime.internal.f_2.d(-1292898388,
                    new i_2(drawerState, gesturesEnabled, scrimColor, scrimOpacity, drawerShape, drawerBackgroundColor, drawerContentColor, drawerElevation, drawerContent, scope, content), composerImpl), composerImpl, 3072, 6);
        } else {
            composerImpl.K();
        }
        i0_2 updateScope = composerImpl.r();
        // Registers the restart block so recomposition calls a() again with the captured
        // arguments.
        if (updateScope != null) {
            updateScope.d = new b_2(content, modifier, drawerState, gesturesEnabled, drawerShape, drawerElevation, drawerBackgroundColor, drawerContentColor, scrimOpacity, scrimColor, drawerContent, changed);
        }
    }
}
