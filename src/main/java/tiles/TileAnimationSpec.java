/*
 * Stateless spec whose instances all compare equal; the duration 200 and interval 8 appear only in
 * hashCode and toString.
 */
package tiles;

public final class TileAnimationSpec {
    public static final TileAnimationSpec DEFAULT = new TileAnimationSpec();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TileAnimationSpec)) {
            return false;
        }
        ((TileAnimationSpec) obj).getClass();
        return true;
    }

    public final int hashCode() {
        // Evaluates to 8 + 6200 = 6208 for every instance.
        return ((int) 8) + (((int) 200) * 31);
    }

    public final String toString() {
        return "TileAnimationSpec(duration=200, interval=8)";
    }
}
