package com.calreren.sdk.box;

import app.modules.ExpressionContext;

/**
 * Gives a box's natural width and height, evaluated in the given expression context.
 */
public interface IntrinsicSizeProvider {
    float getIntrinsicWidth(BaseBox box, ExpressionContext context);

    float getIntrinsicHeight(BaseBox box, ExpressionContext context);

    /**
     * The width this provider gives box to lay out in.
     */
    default float availableWidth(BaseBox box, ExpressionContext context) {
        return BoxLayoutUtils.INSTANCE.computeWidth(this, context, box);
    }

    default float availableHeight(BaseBox box, ExpressionContext context) {
        return BoxLayoutUtils.INSTANCE.computeHeight(this, context, box);
    }

    /**
     * The width inside this provider, without its padding, that box is placed in.
     */
    default float innerWidth(BaseBox box, ExpressionContext context) {
        return getIntrinsicWidth(box, context);
    }
}
