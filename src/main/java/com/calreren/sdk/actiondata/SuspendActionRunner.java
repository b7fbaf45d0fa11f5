/*
 * Runs an action with an execution context and a Kotlin Continuation, returning an Object.
 */
package com.calreren.sdk.actiondata;

public interface SuspendActionRunner {
    Object run(JGOActionExecutionContext context, kotlin.coroutines.Continuation continuation);
}
