/*
 * Keeps a float alpha and its 0–255 integer form in step.
 */
package tiles;

public final class AlphaAnimationState {
    public float alpha;
    public int alphaValue;
    public long startTimeMillis;

    public final void setAlpha(float f) {
        if (f != this.alpha) {
            this.alpha = f;
            // Example: alpha 0.5 gives 127, because the cast truncates 127.5.
            this.alphaValue = (int) (f * 255);
        }
    }
}
