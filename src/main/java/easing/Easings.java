/*
 * Shared cubic Bézier easing curves, each built once; the four numbers are the control points x1,
 * y1, x2, y2.
 */
package easing;

import androidx.compose.animation.core.CubicBezierEasing;

public abstract class Easings {
    public static final CubicBezierEasing STANDARD = new CubicBezierEasing(0.33f, 0.0f, 0.667f, 1.0f);
    public static final CubicBezierEasing DECELERATE = new CubicBezierEasing(0.167f, 0.167f, 0.667f, 1.0f);
    public static final CubicBezierEasing ACCELERATE = new CubicBezierEasing(0.333f, 0.0f, 0.833f, 0.833f);
}
