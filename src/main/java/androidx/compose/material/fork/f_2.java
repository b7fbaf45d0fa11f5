package androidx.compose.material.fork;

import kotlin.jvm.functions.Function0;
import app.keys.DurationUtils;

public final class f_2 implements Function0 {
    public final float a;
    public final a_2 b;

    public f_2(float anchorOffset, a_2 drawerState) {
        this.a = anchorOffset;
        this.b = drawerState;
    }

    @Override
    public final Object invoke() {
        float floatValue = b.a.getOffset();
        float ignored = j_2.a;
        // Fraction of the way from the given anchor to the zero offset, clamped to [0, 1].
        return Float.valueOf(DurationUtils.clamp((floatValue - a) / (0.0f - a), 0.0f, 1.0f));
    }
}
