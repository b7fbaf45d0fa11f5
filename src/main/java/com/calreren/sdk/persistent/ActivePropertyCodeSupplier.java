/*
 * Wraps a SettingsStore2 as a no-argument Kotlin function whose invoke returns the owner's managed
 * property code.
 */
package com.calreren.sdk.persistent;

import kotlin.jvm.functions.Function0;

public final class ActivePropertyCodeSupplier implements Function0 {
    public final int kind;
    public final SettingsStore2 owner;

    public ActivePropertyCodeSupplier(SettingsStore2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches call managedPropertyCode(), so kind, 0 or any other value, does not change
        // the result.
        switch (this.kind) {
            case 0:
                return this.owner.managedPropertyCode();
            default:
                return this.owner.managedPropertyCode();
        }
    }
}
