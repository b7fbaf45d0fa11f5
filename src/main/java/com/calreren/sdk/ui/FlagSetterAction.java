/*
 * Zero-argument callback that reports a load time on the captured scene, with the stored kind
 * choosing the flag passed.
 */
package com.calreren.sdk.ui;

import com.calreren.sdk.box.JGOScene;

// kind 0 calls reportLoadTime(true), any other kind calls reportLoadTime(false).
public final class FlagSetterAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final JGOScene scene;

    public FlagSetterAction(JGOScene scene, int kind) {
        this.kind = kind;
        this.scene = scene;
    }

    @Override
    public final Object invoke() {
        // Each branch returns Kotlin's Unit, so a caller reading the Function0 result gets Unit
        // whichever kind was stored.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        JGOScene scene = this.scene;
        switch (this.kind) {
            case 0:
                scene.reportLoadTime(true);
                return unit;
            default:
                scene.reportLoadTime(false);
                return unit;
        }
    }
}
