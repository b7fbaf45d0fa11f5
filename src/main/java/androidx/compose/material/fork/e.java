package androidx.compose.material.fork;

import kotlinx.coroutines.C_2;

import core.Unit;
import functions.ConnectionRequest;
import scopes.SubscriptionScope;

public final class e implements ConnectionRequest {
    public final int a;
    public final SubscriptionScope b;
    public final a_2 c;

    public e(SubscriptionScope scope, a_2 drawerState, int classId) {
        a = classId;
        this.b = scope;
        this.c = drawerState;
    }

    @Override
    public final Object invoke() {

        switch (a) {
            case 0:
                ModalDrawerWithModifierKt$ModalDrawerWrapContent$1$2$2$1 closeBlock = new ModalDrawerWithModifierKt$ModalDrawerWrapContent$1$2$2$1(c, null);
                C_2.y(b, null, null, closeBlock, 3);
                return Unit.INSTANCE;
            default:
                ModalDrawerWithModifierKt$ModalDrawerWrapContent$1$2$7$1$1 function0 = new ModalDrawerWithModifierKt$ModalDrawerWrapContent$1$2$7$1$1(c, null);
                C_2.y(b, null, null, function0, 3);
                return Boolean.TRUE;
        }

    }
}
