/*
 * Turns a TaskExecutor and an integer kind into a coroutine context. Every branch of invoke joins
 * the executor's supervisor with a dispatcher, adds the executor's exception handler, and passes
 * the result to C_2.c. Kind 0 takes the IO dispatcher from the executor's platform, kind 1 takes
 * the executor's own dispatcher, and any other value takes the shared IoScheduler. Both fields are
 * final and set only in the constructor, so each instance's choice is fixed.
 */
package com.calreren.sdk.ui.tasks;

import functions.ConnectionRequest;

import app.util.CoroutineContexts;

import com.calreren.android.ShutdownAwareContext;

import dispatch.TaskDispatcher;

import scheduling.Dispatcher;
import scheduling.IoScheduler;

import kotlinx.coroutines.C_2;
import kotlinx.coroutines.K_2;

// Builds a coroutine scope for the task executor; kind selects which dispatcher backs it.
public final class ScopeProvider implements ConnectionRequest {
    public final int kind;
    public final TaskExecutor context;

    public ScopeProvider(TaskExecutor taskExecutor, int kind) {
        this.kind = kind;
        this.context = taskExecutor;
    }

    @Override
    public final Object invoke() {
        TaskExecutor taskExecutor = this.context;
        switch (this.kind) {
            case 0: {
                // The platform must be a ShutdownAwareContext; any other platform object makes
                // this cast throw ClassCastException.
                Dispatcher ioDispatcher = ((ShutdownAwareContext) taskExecutor.platform).ioDispatcher;
                return C_2.c(CoroutineContexts.combine(taskExecutor.supervisor, ioDispatcher).plus(taskExecutor.exceptionHandler));
            }
            case 1: {
                TaskDispatcher dispatcher = taskExecutor.getDispatcher();
                return C_2.c(CoroutineContexts.combine(taskExecutor.supervisor, dispatcher).plus(taskExecutor.exceptionHandler));
            }
            // Any kind other than 0 or 1, including negative values, lands here.
            default: {
                Dispatcher defaultDispatcher = K_2.a;
                IoScheduler ioScheduler = IoScheduler.INSTANCE;
                return C_2.c(CoroutineContexts.combine(taskExecutor.supervisor, ioScheduler).plus(taskExecutor.exceptionHandler));
            }
        }
    }
}
