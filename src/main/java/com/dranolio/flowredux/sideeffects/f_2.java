/*
 * Abstract base whose subclasses supply a VariableStore and turn a LambdaInvoker into a flow; hook
 * c returns Unit unless overridden.
 */
package com.dranolio.flowredux.sideeffects;

import app.lambda.LambdaInvoker;

import dispatch.VariableStore;

import core.Unit;

import coroutines.Continuation2;

public abstract class f_2 {
    public abstract VariableStore a();

    public abstract kotlinx.coroutines.flow.g_2 b(LambdaInvoker input);

    public Object c(Object value, Continuation2 continuation) {
        return Unit.instance;
    }

}
