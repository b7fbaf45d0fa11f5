/*
 * A single-method interface that turns an ExpressionContext into a Duration2.
 */
package com.calreren.sdk.monitor;

import com.calreren.sdk.util.Duration2;

import app.modules.ExpressionContext;

public interface VariableFactory {
    Duration2 create(ExpressionContext parentKeyCtx);
}
