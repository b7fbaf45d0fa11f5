/*
 * Supplies the current position of one selection handle, start or end according to the stored
 * flag, by asking the manager on each call.
 */
package androidx.compose.foundation.text.selection;

public final class z_2 implements f_2 {
    public final y_2 a;
    public final boolean b;

    public z_2(y_2 selectionManager, boolean isStartHandle) {
        this.a = selectionManager;
        this.b = isStartHandle;
    }

    @Override
    public final long a() {
        return this.a.j(this.b);
    }
}
