/*
 * Mutable bag of optional graphics settings, where each field stays null until a caller assigns
 * it.
 */
package schema;

public final class StyleSnapshot {
    public androidx.compose.ui.graphics.x_2 colorFilter;
    public androidx.compose.ui.graphics.x_2 tint;
    public androidx.compose.ui.graphics.i_2 brush;
    public androidx.compose.ui.graphics.w_2 shader;
    public Float alpha;
    public Integer blendMode;

    public StyleSnapshot() {
    }
}
