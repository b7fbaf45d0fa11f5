package com.calreren.sdk.ui.tasks;

import kotlin.jvm.functions.Function0;

import app.util.CoroutineContexts;

import com.calreren.android.ShutdownAwareContext;

import dispatch.TaskDispatcher;

import scheduling.Dispatcher;
import scheduling.IoScheduler;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

// Builds a coroutine scope for the task executor; kind selects which dispatcher backs it.
public final class ScopeProvider implements Function0 {
    public final int kind;
    public final TaskExecutor context;

    public ScopeProvider(TaskExecutor taskExecutor, int kind) {
        this.kind = kind;
        this.context = taskExecutor;
    }

    @Override
    public final Object invoke() {
        TaskExecutor taskExecutor = this.context;
        // Every branch joins the executor's supervisor and exception handler; only the dispatcher
        // differs. Any kind other than 0 or 1 gets IoScheduler.
        switch (this.kind) {
            case 0: {
                // Casts the platform, so kind 0 needs it to be a ShutdownAwareContext or throws
                // ClassCastException.
                Dispatcher ioDispatcher = ((ShutdownAwareContext) taskExecutor.platform).ioDispatcher;
                return CoroutineScopeKt.CoroutineScope(CoroutineContexts.combine(taskExecutor.supervisor, ioDispatcher).plus(taskExecutor.exceptionHandler));
            }
            case 1: {
                TaskDispatcher dispatcher = taskExecutor.getDispatcher();
                return CoroutineScopeKt.CoroutineScope(CoroutineContexts.combine(taskExecutor.supervisor, dispatcher).plus(taskExecutor.exceptionHandler));
            }
            default: {
                Dispatcher defaultDispatcher = Dispatchers.getDefault();
                IoScheduler ioScheduler = IoScheduler.INSTANCE;
                return CoroutineScopeKt.CoroutineScope(CoroutineContexts.combine(taskExecutor.supervisor, ioScheduler).plus(taskExecutor.exceptionHandler));
            }
        }
    }
}
