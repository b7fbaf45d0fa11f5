/*
 * Turns text-field drag gestures into selection updates on the selection manager `y_2`. `a` starts
 * a drag and `c` continues it; both act only when the manager is enabled, its text is non-empty
 * and its layout holder has a result, and both route the position through `d`, which sets the
 * handle state from the computed selection. `b` does nothing.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.text.HandleState;
import androidx.compose.ui.text.G;

public final class x_2 implements e {
    public final y_2 a;

    public x_2(y_2 selectionManager) {
        this.a = selectionManager;
    }

    @Override
    public final boolean a(long position, k_2 selectionAdjustment) {
        boolean hasText;
        y_2 selectionManager = this.a;
        boolean isEnabled = selectionManager.i();
        if (isEnabled) {
            hasText = selectionManager.k().a.a.length() != 0;
        } else {
            hasText = false;
        }
        if (hasText) {
            androidx.compose.foundation.text.s_2 layout = selectionManager.d;
            if (layout != null && layout.d() != null) {
                androidx.compose.ui.focus.r_2 focusRequester = selectionManager.j;
                if (focusRequester != null) {
                    focusRequester.b();
                }
                selectionManager.m = position;
                selectionManager.r = -1;
                selectionManager.g(true);
                d(selectionManager.k(), selectionManager.m, true, selectionAdjustment);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void b() {
    }

    @Override
    public final boolean c(long position, k_2 selectionAdjustment) {
        boolean hasText;
        y_2 selectionManager = this.a;
        boolean isEnabled = selectionManager.i();
        if (isEnabled) {
            hasText = selectionManager.k().a.a.length() != 0;
        } else {
            hasText = false;
        }
        if (hasText) {
            androidx.compose.foundation.text.s_2 layout = selectionManager.d;
            if (layout != null && layout.d() != null) {
                d(selectionManager.k(), position, false, selectionAdjustment);
                return true;
            }
        }
        return false;
    }

    /**
     * Asks `y_2.b` for the new selection and shows a cursor handle when `G.b` holds for the
     * returned value, otherwise selection handles.
     */
    public final void d(androidx.compose.ui.text.input.D_2 value, long position, boolean isStartOfDrag, k_2 selectionAdjustment) {
        HandleState handleState;
        y_2 selectionManager = this.a;
        if (G.b(y_2.b(selectionManager, value, position, isStartOfDrag, false, selectionAdjustment, false))) {
            handleState = HandleState.Cursor;
        } else {
            handleState = HandleState.Selection;
        }
        selectionManager.o(handleState);
    }
}
