/*
 * Resolves one attribute of a box to a float within an expression context.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;
import app.modules.ExpressionContext;

public interface FloatAttributeResolver {
    float resolveFloat(JGONodeAttributeKey key, BaseBox box, ExpressionContext context);
}
