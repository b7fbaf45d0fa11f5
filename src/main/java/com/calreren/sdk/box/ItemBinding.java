/*
 * Holds a BaseBox source and the ExpressionContext passed with it, both fixed at construction.
 */
package com.calreren.sdk.box;

import app.modules.ExpressionContext;

public final class ItemBinding {
    public final BaseBox source;
    public final ExpressionContext callback;

    public ItemBinding(BaseBox containerBox, BaseBox baseBox, ExpressionContext expressionContext) {
        this.source = baseBox;
        this.callback = expressionContext;
    }
}
