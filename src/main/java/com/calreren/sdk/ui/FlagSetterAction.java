package com.calreren.sdk.ui;

import com.calreren.sdk.box.Scene;
import com.calreren.sdk.box.SceneCompanion;

// kind 0 calls logLoadTime(true), any other kind calls logLoadTime(false).
public final class FlagSetterAction implements kotlin.jvm.functions.Function0 {
    /**
     * Values other than 0, including negatives, all take the default branch.
     */
    public final int kind;
    public final Scene scene;

    public FlagSetterAction(Scene scene, int kind) {
        this.kind = kind;
        this.scene = scene;
    }

    @Override
    public final Object invoke() {
        // Both branches return the same value, so a caller only ever sees the effect on the scene.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Scene scene = this.scene;
        switch (this.kind) {
            case 0:
                scene.logLoadTime(true);
                return unit;
            default:
                SceneCompanion sceneCompanion = Scene.Companion;
                scene.logLoadTime(false);
                return unit;
        }
    }
}
