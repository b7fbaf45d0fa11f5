package easing;

import androidx.compose.animation.core.p_2;

public abstract class Easings {
    /**
     * Shared instances built once; each takes four float parameters.
     */
    public static final p_2 STANDARD = new p_2(0.33f, 0.0f, 0.667f, 1.0f);
    public static final p_2 DECELERATE = new p_2(0.167f, 0.167f, 0.667f, 1.0f);
    public static final p_2 ACCELERATE = new p_2(0.333f, 0.0f, 0.833f, 0.833f);
}
