/*
 * Callback that launches a drawer-state coroutine on the stored scope and returns without waiting
 * for it. Tag 0 launches one block and returns Unit; any other tag launches another block and
 * returns true, so it can serve as a handler that reports the action as handled.
 */
package androidx.compose.material.fork;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class e implements Function0 {
    public final int a;
    public final CoroutineScope b;
    public final a_2 c;

    public e(CoroutineScope scope, a_2 drawerState, int classId) {
        a = classId;
        this.b = scope;
        this.c = drawerState;
    }

    @Override
    public final Object invoke() {

        // `launch` with the default start only schedules the block, so the returned value never
        // reflects whether the drawer action finished.
        switch (a) {
            case 0:
                ModalDrawerWithModifierKt$ModalDrawerWrapContent$1$2$2$1 closeBlock = new ModalDrawerWithModifierKt$ModalDrawerWrapContent$1$2$2$1(c, null);
                BuildersKt.launch(b, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, closeBlock);
                return Unit.INSTANCE;
            default:
                ModalDrawerWithModifierKt$ModalDrawerWrapContent$1$2$7$1$1 function0 = new ModalDrawerWithModifierKt$ModalDrawerWrapContent$1$2$7$1$1(c, null);
                BuildersKt.launch(b, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, function0);
                return Boolean.TRUE;
        }

    }
}
