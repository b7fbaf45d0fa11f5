package com.calreren.sdk.box;

import app.modules.ExpressionContext;

/**
 * Gives a box's natural width and height, evaluated in the given expression context.
 */
public interface IntrinsicSizeProvider {
    float getIntrinsicWidth(BaseBox box, ExpressionContext context);

    float getIntrinsicHeight(BaseBox box, ExpressionContext context);
}
